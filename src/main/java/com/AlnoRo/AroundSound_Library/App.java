package com.AlnoRo.AroundSound_Library;

/**
 * The media player that receives the play/pause key: its title, package and media-button receiver.
 */
public class App {

	private String title;
	private String packageName;
	private String receiverName;

	public String getTitle(){
		return title;
	}
	public void setTitle(String temp){
		title = temp;
	}
	public String getPackageName(){
		return packageName;
	}
	public void setPackageName(String temp){
		packageName = temp;
	}
	public String getReceiverName(){
		return receiverName;
	}
	public void setReceiverName(String temp){
		receiverName = temp;
	}

	// "Default" sends the key to any media player.
	public void clear(){
		title = "Default";
		packageName = "";
		receiverName = "";
	}
}
