package com.brasazo.commando.dress.foto.editor;

/**
 * A promoted app shown in the back-press dialog: its image resource and its store address.
 */
public class AppInfo {

	private int		img;
	private String	url;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
