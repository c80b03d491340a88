/*
 * Bean holding a room's floor appearance: grid span, grid color and stroke, two block colors, row
 * and column counts, left and right side colors, deep grid, and an optional texture image name.
 * The field initializers supply defaults, so a FloorVO built with no arguments already describes a
 * full floor. RoomEditor copies these values to and from a Floor2D field by field, and reads back
 * the defaults when a stored room has no floor.
 */
package calralia.platform.server;

import java.awt.Color;

public class FloorVO extends VO {
	/**
	 * Defaults: grid span count 3, gray grid lines, and grid stroke 0.
	 */
	private int floorGridSpanCount = 3;
	private Color floorGridColor = Color.gray;
	private int floorGridStroke = 0;
	private Color floorBlockColor1 = new Color(193, 183, 163);
	private Color floorBlockColor2 = new Color(170, 183, 164);
	/**
	 * Row and column counts both default to 40.
	 */
	private int floorRowGridCount = 40;
	private int floorColumnGridCount = 40;
	/**
	 * Both side colors default to the same RGB value, (75, 77, 106).
	 */
	private Color leftSideColor = new Color(75, 77, 106);
	private Color rightSideColor = new Color(75, 77, 106);
	private int deepGrid = 1;
	/**
	 * Texture is off by default and no image is set; the image is kept as a String and passed
	 * through as given.
	 */
	private boolean useTexture = false;
	private String textureImage = null;

	public int getDeepGrid() {
		return deepGrid;
	}

	public void setDeepGrid(int deepGrid) {
		this.deepGrid = deepGrid;
	}

	public Color getFloorBlockColor1() {
		return floorBlockColor1;
	}

	public void setFloorBlockColor1(Color floorBlockColor1) {
		this.floorBlockColor1 = floorBlockColor1;
	}

	public Color getFloorBlockColor2() {
		return floorBlockColor2;
	}

	public void setFloorBlockColor2(Color floorBlockColor2) {
		this.floorBlockColor2 = floorBlockColor2;
	}

	public int getFloorColumnGridCount() {
		return floorColumnGridCount;
	}

	public void setFloorColumnGridCount(int floorColumnGridCount) {
		this.floorColumnGridCount = floorColumnGridCount;
	}

	public Color getFloorGridColor() {
		return floorGridColor;
	}

	public void setFloorGridColor(Color floorGridColor) {
		this.floorGridColor = floorGridColor;
	}

	public int getFloorGridSpanCount() {
		return floorGridSpanCount;
	}

	public void setFloorGridSpanCount(int floorGridSpanCount) {
		this.floorGridSpanCount = floorGridSpanCount;
	}

	public int getFloorGridStroke() {
		return floorGridStroke;
	}

	public void setFloorGridStroke(int floorGridStroke) {
		this.floorGridStroke = floorGridStroke;
	}

	public int getFloorRowGridCount() {
		return floorRowGridCount;
	}

	public void setFloorRowGridCount(int floorRowGridCount) {
		this.floorRowGridCount = floorRowGridCount;
	}

	public Color getLeftSideColor() {
		return leftSideColor;
	}

	public void setLeftSideColor(Color leftSideColor) {
		this.leftSideColor = leftSideColor;
	}

	public Color getRightSideColor() {
		return rightSideColor;
	}

	public void setRightSideColor(Color rightSideColor) {
		this.rightSideColor = rightSideColor;
	}

	public String getTextureImage() {
		return textureImage;
	}

	public void setTextureImage(String textureImage) {
		this.textureImage = textureImage;
	}

	public boolean isUseTexture() {
		return useTexture;
	}

	public void setUseTexture(boolean useTexture) {
		this.useTexture = useTexture;
	}
}
