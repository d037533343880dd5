/*
 * Holds the settings of one movable-control effect: a preview string, a download flag, three float
 * arrays and a MoveControlAttrDetail with texture names, sizes and paired A/B movement and
 * rotation values. Every member is a plain getter/setter pair with no validation, so callers own
 * every range and null check.
 */
package com.nordetix.livewp.bean;

public class MoveControlAttr extends AttrBase {

	private MoveControlAttrDetail moveControlData;
	private boolean isDownload;
	private String preview;
	/**
	 * The three arrays have no fixed length here; whatever array a setter receives is what the
	 * getters hand back.
	 */
	private float[] rMatrix;
	private float[] tMatrix;
	private float[] sMatrix;

	/**
	 * @return rMatrix
	 */
	public float[] getrMatrix() {
		// Returns the stored array itself, so a caller that writes into it changes this object's
		// state too.
		return rMatrix;
	}

	/**
	 * @param rMatrix
	 *            要设置的 rMatrix
	 */
	public void setrMatrix(float[] rMatrix) {
		// Keeps the caller's array by reference; null is accepted and returned unchanged.
		this.rMatrix = rMatrix;
	}

	/**
	 * @return tMatrix
	 */
	public float[] gettMatrix() {
		return tMatrix;
	}

	/**
	 * @param tMatrix
	 *            要设置的 tMatrix
	 */
	public void settMatrix(float[] tMatrix) {
		this.tMatrix = tMatrix;
	}

	/**
	 * @return sMatrix
	 */
	public float[] getsMatrix() {
		return sMatrix;
	}

	/**
	 * @param sMatrix
	 *            要设置的 sMatrix
	 */
	public void setsMatrix(float[] sMatrix) {
		this.sMatrix = sMatrix;
	}

	/**
	 * @return moveControlData
	 */
	public MoveControlAttrDetail getMoveControlData() {
		// Null until setMoveControlData is called.
		return moveControlData;
	}

	/**
	 * @param moveControlData
	 *            要设置的 moveControlData
	 */
	public void setMoveControlData(MoveControlAttrDetail moveControlData) {
		this.moveControlData = moveControlData;
	}

	/**
	 * @return isDownload
	 */
	public boolean isDownload() {
		// False unless setDownload(true) has been called, since boolean fields start false.
		return isDownload;
	}

	/**
	 * @param isDownload
	 *            要设置的 isDownload
	 */
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * @return preview
	 */
	public String getPreview() {
		return preview;
	}

	/**
	 * @param preview
	 *            要设置的 preview
	 */
	public void setPreview(String preview) {
		this.preview = preview;
	}

	/**
	 * Being a non-static inner class, each instance is tied to an enclosing MoveControlAttr and
	 * must be built through one, for example attr.new MoveControlAttrDetail().
	 */
	public class MoveControlAttrDetail {
		/**
		 * An array of texture strings rather than the single texture the other attribute beans
		 * hold; its length is not checked.
		 */
		private String[] texture;
		private int width;
		private int height;
		/**
		 * Movement offsets come in two sets, suffixed A and B, each with its own vertical and
		 * horizontal value.
		 */
		private int moveVerticalA;
		private int moveHorizontalA;
		private int moveVerticalB;
		private int moveHorizontalB;
		private float moveIncreateX;
		private float moveIncreateY;
		/**
		 * Z increments also come as an A and B pair, while X and Y have one increment each.
		 */
		private float moveIncreateZA;
		private float moveIncreateZB;
		/**
		 * Limits on translation per axis; nothing here relates them to the increments.
		 */
		private float maxTranslateX;
		private float maxTranslateY;
		private float maxTranslateZ;
		private float rotateAngle;
		private int rotateType;
		/**
		 * Rotation increments are split into A and B as well, sharing one rotateAngle, rotateType
		 * and maxAngle.
		 */
		private float rotateAngleIncreateA;
		private float rotateAngleIncreateB;
		private float maxAngle;
		private int rectType;

		/**
		 * Returns the stored array, not a copy.
		 */
		public String[] getTexture() {
			return texture;
		}

		public void setTexture(String[] texture) {
			this.texture = texture;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getMoveVerticalA() {
			return moveVerticalA;
		}

		public void setMoveVerticalA(int moveVerticalA) {
			this.moveVerticalA = moveVerticalA;
		}

		public int getMoveHorizontalA() {
			return moveHorizontalA;
		}

		public void setMoveHorizontalA(int moveHorizontalA) {
			this.moveHorizontalA = moveHorizontalA;
		}

		public int getMoveVerticalB() {
			return moveVerticalB;
		}

		public void setMoveVerticalB(int moveVerticalB) {
			this.moveVerticalB = moveVerticalB;
		}

		public int getMoveHorizontalB() {
			return moveHorizontalB;
		}

		public void setMoveHorizontalB(int moveHorizontalB) {
			this.moveHorizontalB = moveHorizontalB;
		}

		public float getMoveIncreateX() {
			return moveIncreateX;
		}

		public void setMoveIncreateX(float moveIncreateX) {
			this.moveIncreateX = moveIncreateX;
		}

		public float getMoveIncreateY() {
			return moveIncreateY;
		}

		public void setMoveIncreateY(float moveIncreateY) {
			this.moveIncreateY = moveIncreateY;
		}

		public float getMoveIncreateZA() {
			return moveIncreateZA;
		}

		public void setMoveIncreateZA(float moveIncreateZA) {
			this.moveIncreateZA = moveIncreateZA;
		}

		public float getMoveIncreateZB() {
			return moveIncreateZB;
		}

		public void setMoveIncreateZB(float moveIncreateZB) {
			this.moveIncreateZB = moveIncreateZB;
		}

		public float getMaxTranslateX() {
			return maxTranslateX;
		}

		public void setMaxTranslateX(float maxTranslateX) {
			this.maxTranslateX = maxTranslateX;
		}

		public float getMaxTranslateY() {
			return maxTranslateY;
		}

		public void setMaxTranslateY(float maxTranslateY) {
			this.maxTranslateY = maxTranslateY;
		}

		public float getMaxTranslateZ() {
			return maxTranslateZ;
		}

		public void setMaxTranslateZ(float maxTranslateZ) {
			this.maxTranslateZ = maxTranslateZ;
		}

		public float getRotateAngle() {
			return rotateAngle;
		}

		public void setRotateAngle(float rotateAngle) {
			this.rotateAngle = rotateAngle;
		}

		public int getRotateType() {
			return rotateType;
		}

		public void setRotateType(int rotateType) {
			this.rotateType = rotateType;
		}

		public float getRotateAngleIncreateA() {
			return rotateAngleIncreateA;
		}

		public void setRotateAngleIncreateA(float rotateAngleIncreateA) {
			this.rotateAngleIncreateA = rotateAngleIncreateA;
		}

		public float getRotateAngleIncreateB() {
			return rotateAngleIncreateB;
		}

		public void setRotateAngleIncreateB(float rotateAngleIncreateB) {
			this.rotateAngleIncreateB = rotateAngleIncreateB;
		}

		public float getMaxAngle() {
			return maxAngle;
		}

		public void setMaxAngle(float maxAngle) {
			this.maxAngle = maxAngle;
		}

		/**
		 * rectType is a plain int code with no allowed set defined here.
		 */
		public int getRectType() {
			return rectType;
		}

		public void setRectType(int rectType) {
			this.rectType = rectType;
		}

	}

}
