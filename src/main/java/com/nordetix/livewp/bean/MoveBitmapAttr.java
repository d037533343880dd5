package com.nordetix.livewp.bean;

import java.util.ArrayList;

/**
 * Plain data holder. The list is stored and returned as the same reference.
 */
public class MoveBitmapAttr extends AttrBase{
	/**
	 * Stays null until set. Callers must handle null as well as an empty list.
	 */
	private ArrayList<MoveBitmapAttrDetail> picMoveData;

	public ArrayList<MoveBitmapAttrDetail> getPicMoveData() {
		return picMoveData;
	}

	public void setPicMoveData(ArrayList<MoveBitmapAttrDetail> picMoveData) {
		this.picMoveData = picMoveData;
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing MoveBitmapAttr,
	 * created as outer.new MoveBitmapAttrDetail(). It has no checks, and unset fields keep Java
	 * defaults.
	 */
	public class MoveBitmapAttrDetail{

		private String texture;
		private int width;
		private int height;
		private int moveVertical;
		private int moveHorizontal;
		private float moveIncreateX;
		private float moveIncreateY;
		private float maxTranslateX;
		private float maxTranslateY;
		private float rotateAngle;
		private int rotateType;
		private float rotateAngleIncreate;
		private float maxAngle;
		private int rectType;

		/**
		 * @return texture
		 */
		public String getTexture() {
			return texture;
		}
		/**
		 * @param texture
		 *            要设置的 texture
		 */
		public void setTexture(String texture) {
			this.texture = texture;
		}
		/**
		 * @return width
		 */
		public int getWidth() {
			return width;
		}
		/**
		 * @param width
		 *            要设置的 width
		 */
		public void setWidth(int width) {
			this.width = width;
		}
		/**
		 * @return height
		 */
		public int getHeight() {
			return height;
		}
		/**
		 * @param height
		 *            要设置的 height
		 */
		public void setHeight(int height) {
			this.height = height;
		}
		/**
		 * @return moveVertical
		 */
		public int getMoveVertical() {
			return moveVertical;
		}
		/**
		 * @param moveVertical
		 *            要设置的 moveVertical
		 */
		public void setMoveVertical(int moveVertical) {
			this.moveVertical = moveVertical;
		}
		/**
		 * @return moveHorizontal
		 */
		public int getMoveHorizontal() {
			return moveHorizontal;
		}
		/**
		 * @param moveHorizontal
		 *            要设置的 moveHorizontal
		 */
		public void setMoveHorizontal(int moveHorizontal) {
			this.moveHorizontal = moveHorizontal;
		}
		/**
		 * @return moveIncreateX
		 */
		public float getMoveIncreateX() {
			return moveIncreateX;
		}
		/**
		 * @param moveIncreateX
		 *            要设置的 moveIncreateX
		 */
		public void setMoveIncreateX(float moveIncreateX) {
			this.moveIncreateX = moveIncreateX;
		}
		/**
		 * @return moveIncreateY
		 */
		public float getMoveIncreateY() {
			return moveIncreateY;
		}
		/**
		 * @param moveIncreateY
		 *            要设置的 moveIncreateY
		 */
		public void setMoveIncreateY(float moveIncreateY) {
			this.moveIncreateY = moveIncreateY;
		}
		/**
		 * @return maxTranslateX
		 */
		public float getMaxTranslateX() {
			return maxTranslateX;
		}
		/**
		 * @param maxTranslateX
		 *            要设置的 maxTranslateX
		 */
		public void setMaxTranslateX(float maxTranslateX) {
			this.maxTranslateX = maxTranslateX;
		}
		/**
		 * @return maxTranslateY
		 */
		public float getMaxTranslateY() {
			return maxTranslateY;
		}
		/**
		 * @param maxTranslateY
		 *            要设置的 maxTranslateY
		 */
		public void setMaxTranslateY(float maxTranslateY) {
			this.maxTranslateY = maxTranslateY;
		}
		/**
		 * @return rotateAngle
		 */
		public float getRotateAngle() {
			return rotateAngle;
		}
		/**
		 * @param rotateAngle
		 *            要设置的 rotateAngle
		 */
		public void setRotateAngle(float rotateAngle) {
			this.rotateAngle = rotateAngle;
		}
		/**
		 * @return rotateType
		 */
		public int getRotateType() {
			return rotateType;
		}
		/**
		 * @param rotateType
		 *            要设置的 rotateType
		 */
		public void setRotateType(int rotateType) {
			this.rotateType = rotateType;
		}
		/**
		 * @return rotateAngleIncreate
		 */
		public float getRotateAngleIncreate() {
			return rotateAngleIncreate;
		}
		/**
		 * @param rotateAngleIncreate
		 *            要设置的 rotateAngleIncreate
		 */
		public void setRotateAngleIncreate(float rotateAngleIncreate) {
			this.rotateAngleIncreate = rotateAngleIncreate;
		}
		/**
		 * @return maxAngle
		 */
		public float getMaxAngle() {
			return maxAngle;
		}
		/**
		 * @param maxAngle
		 *            要设置的 maxAngle
		 */
		public void setMaxAngle(float maxAngle) {
			this.maxAngle = maxAngle;
		}
		/**
		 * @return rectType
		 */
		public int getRectType() {
			return rectType;
		}
		/**
		 * @param rectType
		 *            要设置的 rectType
		 */
		public void setRectType(int rectType) {
			this.rectType = rectType;
		}
	}

}
