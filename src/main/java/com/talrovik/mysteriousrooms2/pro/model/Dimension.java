package com.talrovik.mysteriousrooms2.pro.model;

/**
 * Width and height of an image in pixels.
 */
public class Dimension {
	public int width;
	public int heght;
}
