/*
 * Runs a GPU point-particle effect from a fixed-size ring buffer of floats, where each particle is
 * packed as position, color, direction, start time and point size. Configuration arrives through
 * initProgram or initZipProgram, which load the texture and copy the spawn settings. Each
 * drawFrame sets blending, measures seconds since firstStartTime, spawns a batch when the
 * configured interval has passed, then binds uniforms and attributes and draws GL_POINTS. The
 * particles array, vertexArray, nextParticle and currentParticleCount are shared by every spawn
 * path, and setMaxParticleCount or clearParticle resets all four together.
 */
package com.nordetix.livewp.program.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.Constant;
import com.nordetix.livewp.bean.ParticlesAttr;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.ParticlesData;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.data.VertexArray;
import com.nordetix.livewp.program.EffectProgram;
import com.nordetix.livewp.utils.DensityUtil;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.GsonUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.Geometry;
import com.nordetix.livewp.utils.op.OpenGLUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class AllScreenParticleProgramNew extends EffectProgram {

	protected final String U_MATRIX = "u_Matrix";
	protected final String U_COLOR = "u_Color";
	protected final String U_TEXTURE_UNIT = "u_TextureUnit";
	protected final String U_TIME = "u_Time";

	protected final String A_POSITION = "a_Position";
	protected final String A_COLOR = "a_Color";
	protected final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";
	protected final String A_DIRECTION_VECTOR = "a_DirectionVector";
	protected final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
	protected final String A_POSITIONSIZE = "aPositionSize";

	/**
	 * vertexArray is rebuilt whenever particles is reallocated. firstStartTime is the nanoTime
	 * base for elapsed seconds, and textureId stays -1 until a bitmap is loaded.
	 */
	private VertexArray vertexArray;
	private float[] particles;
	private long firstStartTime;
	private int textureId = -1;

	private ParticlesAttr mParticlesAttr;
	/**
	 * 透明度修改因子
	 */
	private float alphaRate = 3.0f;
	/**
	 * 缩放因子
	 */
	private float scaleRate = 0.0f;

	/**
	 * 屏幕的宽度
	 */
	private int windowWidth;
	/**
	 * 屏幕的高度
	 */
	private int windowHeigth;
	private PicMoveData picMoveData = null;

	/**
	 * lastTime is the elapsed time in seconds of the last spawn and is read and written by
	 * addTest, addOneTimeParticles and timeTest alike. onetimes starts at Integer.MAX_VALUE, so
	 * addOneTimeParticles adds nothing until initParticlesData supplies a configured interval.
	 */
	private float lastTime = 0;
	/**
	 * 每次添加粒子的时间间隔
	 */
	private float onetimes = Integer.MAX_VALUE;
	private ParticlesAttr.ParticlesDataAttr pdAttr = null;

	/**
	 * currentParticleCount is how many slots hold data and are drawn, and never exceeds
	 * maxParticleCount. nextParticle is the slot the next particle overwrites.
	 */
	private int currentParticleCount;
	private int nextParticle;

	private MatrixData matrixData;

	private final Random random = new Random();
	private static final int POSITION_COMPONENT_COUNT = 3;
	private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
	private static final int VECTOR_COMPONENT_COUNT = 3;
	private static final int COLOR_COMPONENT_COUNT = 3;
	private static final int PARTICLE_POINTSIZE = 1;//每一个顶点的大小
	/**
	 * Eleven floats per particle: 3 position, 3 color, 3 direction, 1 start time and 1 point size.
	 */
	private static final int TOTAL_COMPONENT_COUNT =
			POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT
					+ PARTICLE_START_TIME_COMPONENT_COUNT + PARTICLE_POINTSIZE;
	/**
	 * Byte stride between particles: 11 floats × 4 bytes = 44.
	 */
	private static final int STRIDE = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT
			+ PARTICLE_START_TIME_COMPONENT_COUNT + PARTICLE_POINTSIZE) * 4;

	/**
	 * Scratch arrays are reused for every particle so spawning allocates no matrices.
	 * directionVector is reassigned to whatever array the data getter returns, so it must hold 4
	 * floats for multiplyMV.
	 */
	private float[] rotationMatrix = new float[16];
	private float[] directionVector = new float[4];
	private float[] resultVector = new float[4];

	/**
	 * The default capacity only lasts until setMaxParticleCount runs with the configured count.
	 */
	private int maxParticleCount = 100;
	private ArrayList<ParticlesData> particlesDataList; //预加载的列表数据

	// Uniform locations
	private final int uMatrixLocation;
	private final int uTimeLocation;
	private final int uTextureUnitLocation;

	// Attribute locations
	private final int aPositionLocation;
	private final int aColorLocation;
	private final int aDirectionVectorLocation;
	private final int aParticleStartTimeLocation;
	/**
	 * 点的大小
	 */
	private int a_positionsize;
	/**
	 * 透明因子句柄
	 */
	private int alphaRateHandle;
	/**
	 * 缩放因子句柄
	 */
	private int scaleRateHandle;


	/**
	 * Requires a current GL context, because the parent builds the program and the location
	 * lookups query it. initParticleSystem runs first, so a buffer for the default 100 particles
	 * exists before any configuration. A name the shader lacks yields location -1.
	 */
	public AllScreenParticleProgramNew(Context context) {
		super(context, R.raw.vertex_particle_timealpha_shader, R.raw.fragment_particle_timealpha_shader);
		windowWidth = DensityUtil.getWindowWidth(context);
		windowHeigth = DensityUtil.getWindowHeigth(context);
		matrixData = new MatrixData();
		initParticleSystem();
		uMatrixLocation =
				GLES20.glGetUniformLocation(program, U_MATRIX);
		uTimeLocation =
				GLES20.glGetUniformLocation(program, U_TIME);
		uTextureUnitLocation =
				GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);
		aPositionLocation =
				GLES20.glGetAttribLocation(program, A_POSITION);
		aColorLocation =
				GLES20.glGetAttribLocation(program, A_COLOR);
		aDirectionVectorLocation =
				GLES20.glGetAttribLocation(program, A_DIRECTION_VECTOR);
		aParticleStartTimeLocation =
				GLES20.glGetAttribLocation(program, A_PARTICLE_START_TIME);
		a_positionsize = GLES20.glGetAttribLocation(program, A_POSITIONSIZE);
		alphaRateHandle = GLES20.glGetUniformLocation(program, "alphaRate");
		scaleRateHandle = GLES20.glGetUniformLocation(program, "scaleRate");
	}

	/**
	 * Loads the texture from the partial directory, then applies the spawn settings; a null bitmap
	 * leaves the previous texture.
	 */
	public void initProgram(Context c, ParticlesAttr mParticlesAttr) {
		this.mParticlesAttr = mParticlesAttr;
		ParticlesAttr.ParticlesDataAttr pd = mParticlesAttr.getParticlesData();
		setTexture(c, "", mParticlesAttr.getTexture(), mParticlesAttr.isDownload());
		initParticlesData(pd);
	}

	/**
	 * Same as initProgram, except the texture bitmap is resolved through the zip path.
	 */
	public void initZipProgram(Context c, String zipPath,
							   ParticlesAttr mParticlesAttr) {
		this.mParticlesAttr = mParticlesAttr;
		ParticlesAttr.ParticlesDataAttr pd = mParticlesAttr.getParticlesData();
		loadZipTexture(c, zipPath, mParticlesAttr.getTexture(), mParticlesAttr.isDownload());
		initParticlesData(pd);
	}


	/**
	 * A null pdAttr keeps every current setting. Otherwise setMaxParticleCount discards all live
	 * particles before the interval, alpha, blend factors and scale are taken.
	 */
	public void initParticlesData(ParticlesAttr.ParticlesDataAttr pdAttr) {
		this.pdAttr = pdAttr;
		if (pdAttr != null) {
			setMaxParticleCount(this.pdAttr.getMaxCount());
			this.onetimes = this.pdAttr.getOnetimes();
			this.alphaRate = this.pdAttr.getAlphaRate();
			this.sfactor = this.pdAttr.getSfactor();
			this.dfactor = this.pdAttr.getDfactor();
			this.scaleRate = this.pdAttr.getScaleRate();
		}
	}

	@Override
	public void initMatrix(float aspect) {
		// x spans -aspect..aspect and y spans -1..1. With the camera at z=3 looking at the origin,
		// particles at z=0 sit 3 units away, inside the 1..10 depth range.
		matrixData.setProjectOrtho(-aspect, aspect, -1, 1, 1, 10);
		matrixData.setCamera(0, 0, 3, 0f, 0f, 0f, 0f, 1f, 0f);
	}

	/**
	 * textureId changes only when a bitmap is returned.
	 */
	public void loadZipTexture(Context c, String zipPath, String name, boolean isDiy) {
		Bitmap bitmap = ConfigUtil.loadBitmap(c, zipPath, name, isDiy);
		if (bitmap != null) {
			textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
		}
	}

	/**
	 * Resets the time base as well as the buffer, so elapsed time restarts from zero.
	 */
	public void initParticleSystem() {
		particles =
				new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
		vertexArray = new VertexArray(particles);
		firstStartTime = System.nanoTime();
	}

	private void addOneParticle(Geometry.Point position,
								int color,
								Geometry.Vector direction,
								float startTime, float pointSize) {

		// Ring-buffer write: with maxParticleCount 3, successive particles go to slots 0, 1, 2,
		// then 0 again, while currentParticleCount stops at 3. Only this slot's 11 floats are
		// uploaded, starting at particleOffset.
		final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
		int currentOffset = particleOffset;
		nextParticle++;
		if (currentParticleCount < maxParticleCount) {
			currentParticleCount++;
		}

		if (nextParticle == maxParticleCount) {
			nextParticle = 0;
		}

		particles[currentOffset++] = position.x;
		particles[currentOffset++] = position.y;
		particles[currentOffset++] = position.z;

		// Color channels are scaled from 0..255 to 0..1; the alpha byte is not stored.
		particles[currentOffset++] = Color.red(color) / 255f;
		particles[currentOffset++] = Color.green(color) / 255f;
		particles[currentOffset++] = Color.blue(color) / 255f;

		particles[currentOffset++] = direction.x;
		particles[currentOffset++] = direction.y;
		particles[currentOffset++] = direction.z;

		// The start time lets the shader compare each particle against u_Time.
		particles[currentOffset++] = startTime;
		particles[currentOffset++] = pointSize;
		vertexArray.updateBuffer(particles, particleOffset, TOTAL_COMPONENT_COUNT);
	}

	@Override
	public int getProgramType() {
		return 6;
	}

	/**
	 * Each of count particles gets its own random Euler rotation of the base direction, uniform in
	 * [-v/2, v/2) degrees per axis, and a speed factor in [1, 1+speedVariance). For example,
	 * angleVariance 5 and speedVariance 1 give ±2.5° per axis and speed ×1..2. The start time
	 * comes from particlesData.
	 */
	public void addParticles(ParticlesData particlesData) {
		final float particleStartTime = particlesData.getStartTime();
		int count = particlesData.getCount();
		float angleVariance = particlesData.getAngleVariance();
		float speedVariance = particlesData.getSpeedVariance();
		for (int i = 0; i < count; i++) {
			directionVector = particlesData.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(
					resultVector, 0,
					rotationMatrix, 0,
					directionVector, 0);
			float speedAdjustment = 1f + random.nextFloat() * speedVariance;
			Geometry.Vector thisDirection = new Geometry.Vector(
					resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment,
					resultVector[2] * speedAdjustment);
			addOneParticle(particlesData.getPosition(),
					particlesData.getColor(),
					thisDirection, particleStartTime,
					particlesData.getParticleSize());
		}
	}

	/**
	 * 添加一批粒子
	 * @param particlesData
	 * @param startTime
	 * @param pd
	 */
	public void addParticles(ParticlesData particlesData, float startTime, ParticlesAttr.ParticlesDataAttr pd) {

		// Differs from the one-argument overload in two ways: the start time comes from the
		// startTime argument rather than particlesData, and the base direction comes from
		// pd.getDirection().
		final float particleStartTime = startTime;
		int count = particlesData.getCount();

		float angleVariance = particlesData.getAngleVariance();
		float speedVariance = particlesData.getSpeedVariance();

		for (int i = 0; i < count; i++) {
			directionVector = pd.getDirection();
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(
					resultVector, 0,
					rotationMatrix, 0,
					directionVector, 0);
			float speedAdjustment = 1f + random.nextFloat() * speedVariance;
			Geometry.Vector thisDirection = new Geometry.Vector(
					resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment,
					resultVector[2] * speedAdjustment);
			addOneParticle(particlesData.getPosition(),
					particlesData.getColor(), thisDirection,
					particleStartTime, particlesData.getParticleSize());
		}
	}

	/**
	 * 添加预加载数据给粒子组 一批给一批发生
	 * @param particlesDataList
	 */
	public void addParticlesList(ArrayList<ParticlesData> particlesDataList) {
		// Adds one particle per list entry rather than each entry's count, each with its own start
		// time, direction and random spread. The list reference is kept in the field.
		this.particlesDataList = particlesDataList;
		for (int i = 0; i < particlesDataList.size(); i++) {
			ParticlesData particlesData = particlesDataList.get(i);
			final float particleStartTime = particlesData.getStartTime();
			float angleVariance = particlesData.getAngleVariance();
			float speedVariance = particlesData.getSpeedVariance();

			directionVector = particlesData.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(
					resultVector, 0,
					rotationMatrix, 0,
					directionVector, 0);
			float speedAdjustment = 1f + random.nextFloat() * speedVariance;
			Geometry.Vector thisDirection = new Geometry.Vector(
					resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment,
					resultVector[2] * speedAdjustment);
			addOneParticle(particlesData.getPosition(),
					particlesData.getColor(),
					thisDirection, particleStartTime,
					particlesData.getParticleSize());
		}
	}


	/**
	 * Must follow useProgram, since glUniform calls apply to the current program. The sampler is
	 * fed from texture unit 0, where textureId is bound.
	 */
	public void setUniforms(float elapsedTime) {
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, getFinalMatrix(), 0);

		GLES20.glUniform1f(uTimeLocation, elapsedTime);
		GLES20.glUniform1f(alphaRateHandle, alphaRate);
		GLES20.glUniform1f(scaleRateHandle, scaleRate);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(uTextureUnitLocation, 0);
	}

	/**
	 * 设置顶点的个数
	 * @param maxParticleCount
	 */
	public void setMaxParticleCount(int maxParticleCount) {
		// Allocating a new array drops every live particle, so both ring indices restart at 0.
		this.maxParticleCount = maxParticleCount;
		particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
		vertexArray = new VertexArray(particles);
		nextParticle = currentParticleCount = 0;
	}

	public float[] getFinalMatrix() {
		return matrixData.getFinalMatrix();
	}

	/**
	 * 添加测试
	 * @param totalTime
	 */
	public void addTest(float totalTime) {
		// Every more than 0.2 s, spawns at a random pixel x in 0..1079 on the row windowHeigth,
		// converted to GL coordinates. The last argument evaluates to 30, 33, … 87.
		if (totalTime - lastTime > 0.2f) {
			addParticles(new ParticlesData(
					new Geometry.Point(CoordinateConvert.toGLX(random
							.nextInt(1080)), CoordinateConvert
							.toGLY(windowHeigth), 0),
					Color.rgb(255, 255, 255), new float[]{0f, 0.2f, 0f, 0f},
					5f, 1, totalTime, 1,
					30 + random.nextInt(20) * 3f));
			lastTime = totalTime;
		}
	}

	/**
	 * 按照配置，随机每次给定时间发生
	 * @param totalTime
	 */
	public void addOneTimeParticles(float totalTime) {
		// The spawn x is nextInt(X1)·X2 + X3 pixels; for example, X1 10, X2 108 and X3 0 give 0,
		// 108, … 972. Random.nextInt throws if X1, Y1 or the size bound is not positive. lastTime
		// advances even when pdAttr is null.
		if (totalTime - lastTime > onetimes) {
			if (pdAttr != null) {
				// The start time actually used is totalTime, passed to the three-argument
				// addParticles; the 0 given to ParticlesData is not read by that overload.
				addParticles(
						new ParticlesData(new Geometry.Point(
								CoordinateConvert
										.toGLX(random.nextInt(pdAttr.getRandonX1()) * pdAttr.getRandonX2() + pdAttr.getRandonX3()),
								CoordinateConvert
										.toGLY(random.nextInt(pdAttr
												.getRandonY1()) * pdAttr.getRandonY2() + pdAttr.getRandonY3()),
								0), Color.rgb(255, 255, 255),
								pdAttr.getDirection(),
								pdAttr.getAngleVariance(),
								pdAttr.getSpeedVariance(), 0, pdAttr.getCount(),
								random.nextInt(pdAttr.getSizeRandon1())
										* pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3()),
						totalTime, pdAttr);
			}
			lastTime = totalTime;
		}
	}

	/**
	 * 每隔0.1s添加一次粒子
	 * @param totalTime
	 */
	public void timeTest(float totalTime) {
		// Every more than 0.1 s, spawns one particle at a random x in 0..1079 and y between
		// windowHeigth−99 and windowHeigth pixels. The last argument evaluates to 15, 17, … 33.
		if (totalTime - lastTime > 0.1f) {
			addParticles(
					new ParticlesData(
							new Geometry.Point(CoordinateConvert
									.toGLX(random.nextInt(1080)),
									CoordinateConvert.toGLY(windowHeigth
											- random.nextInt(100)), 0), Color.rgb(255, 255, 255),
							new float[]{0f, 0.2f, 0f, 0f}, 0f, 1, totalTime, 1,
							15 + random.nextInt(10) * 2f));
			lastTime = totalTime;
		}
	}

	public void draw() {
		// Before the ring wraps, only written slots are drawn; after it wraps, all
		// maxParticleCount slots are drawn.
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
	}

	public void setAttrib() {
		// Attribute offsets in floats are 0, 3, 6, 9 and 10, matching the order addOneParticle
		// writes, with the shared 44-byte stride.
		vertexArray.setVertexAttribPointer(0,
				getPositionAttributeLocation(),
				POSITION_COMPONENT_COUNT,
				STRIDE);
		vertexArray.setVertexAttribPointer(
				POSITION_COMPONENT_COUNT,
				getColorAttributeLocation(),
				COLOR_COMPONENT_COUNT,
				STRIDE);

		vertexArray.setVertexAttribPointer(
				POSITION_COMPONENT_COUNT
						+ COLOR_COMPONENT_COUNT,
				getDirectionVectorAttributeLocation(),
				VECTOR_COMPONENT_COUNT,
				STRIDE);
		vertexArray.setVertexAttribPointer(
				POSITION_COMPONENT_COUNT
						+ COLOR_COMPONENT_COUNT
						+ VECTOR_COMPONENT_COUNT,
				getParticleStartTimeAttributeLocation(),
				PARTICLE_START_TIME_COMPONENT_COUNT,
				STRIDE);
		vertexArray.setVertexAttribPointer(
				POSITION_COMPONENT_COUNT
						+ COLOR_COMPONENT_COUNT
						+ VECTOR_COMPONENT_COUNT
						+ PARTICLE_START_TIME_COMPONENT_COUNT,
				getPositionsizeLocation(),
				PARTICLE_POINTSIZE,
				STRIDE);
	}

	@Override
	public void drawFrame() {
		// Blend factors come from the configuration. Particles spawned this frame carry
		// currentTime, the same value sent as u_Time.
		GLES20.glBlendFunc(sfactor, dfactor);
		// Nanoseconds since firstStartTime divided by 1e9 gives seconds; for example,
		// 2,500,000,000 ns gives 2.5.
		float currentTime = (System.nanoTime() - firstStartTime) / 1000000000f;
		addOneTimeParticles(currentTime);
		useProgram();
		setUniforms(currentTime);
		setAttrib();
		draw();
	}

	@Override
	public void writeJsonString(String outDir, String fileName) {
		// The download flag is forced to true only while serializing and then restored, so the
		// live object keeps its own value. A write failure is only printed.
		if (mParticlesAttr != null) {
			boolean isDownLoad = this.mParticlesAttr.isDownload();
			this.mParticlesAttr.setDownload(true);
			String jsonStr = GsonUtil.objectToJson(mParticlesAttr);
			this.mParticlesAttr.setDownload(isDownLoad);
			File jsonFile = new File(outDir, fileName);
			try {
				FileUtil.writeSdcardFile(jsonFile.getAbsolutePath(), jsonStr);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void writeTexture(Context c, String outFileDir) {
		// Reloads the texture bitmap by its configured name and writes it under the same name into
		// outFileDir.
		if (mParticlesAttr != null) {
			String texName = mParticlesAttr.getTexture();
			boolean isDownload = mParticlesAttr.isDownload();
			Bitmap texBitmap = ConfigUtil.loadDiyBitmap(c, Constant.PARTIAL_DIR, "", texName, isDownload);
			writeBitmap(outFileDir, texName, texBitmap);
		}

	}

	/**
	 * Rotates the model matrix about the z axis, perpendicular to the particle plane.
	 */
	public void setRotation(float rad) {
		matrixData.rotate(rad, 0, 0, 1);
	}

	public void setTranslate(float x, float y, float z) {
		matrixData.translate(x, y, z);
	}

	/**
	 * pushMatrix and popMatrix must be paired so transforms from one draw do not carry into the
	 * next.
	 */
	public void pushMatrix() {
		matrixData.pushMatrix();
	}

	public void popMatrix() {
		matrixData.popMatrix();
	}

	/**
	 * Loads unconditionally, unlike the Context overload, which skips a null bitmap.
	 */
	public void setTexture(Bitmap bitmap) {
		this.textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
	}

	public void setTexture(Context c, String bgName, String name,
						   boolean isDiy) {
		Bitmap bitmap = ConfigUtil.loadDiyBitmap(c, Constant.PARTIAL_DIR, bgName, name, isDiy);
		if (bitmap != null) {
			this.textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
		}
	}

	public void setDrawData(PicMoveData picMoveData) {
		this.picMoveData = picMoveData;
	}

	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getPositionsizeLocation() {
		return a_positionsize;
	}

	public int getColorAttributeLocation() {
		return aColorLocation;
	}

	public int getDirectionVectorAttributeLocation() {
		return aDirectionVectorLocation;
	}

	public int getParticleStartTimeAttributeLocation() {
		return aParticleStartTimeLocation;
	}

	public long getFirstStartTime() {
		return firstStartTime;
	}

	/**
	 * Gives the ring a fresh zeroed array at the same capacity and resets both indices, so draw
	 * renders nothing until new particles arrive; the time base is kept.
	 */
	public void clearParticle() {
		particles = null;
		particles =
				new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
		nextParticle = 0;
		currentParticleCount = 0;
		vertexArray.clearBuffer(particles);
	}

	public int getTexture() {
		return textureId;
	}

	public void setTextureId(int textureId) {
		this.textureId = textureId;
	}
}
