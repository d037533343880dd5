/*
 * Runs a fixed-capacity particle system drawn as GL points through the time-alpha particle
 * shaders. Each particle is packed as eleven floats into one array that is used as a ring buffer,
 * and only the slot just written is pushed to the VertexArray. drawFrame turns System.nanoTime
 * into seconds since firstStartTime and may spawn a burst from the configured ParticlesDataAttr.
 * It then sets uniforms and attribute pointers and draws currentParticleCount points. initProgram
 * or initZipProgram loads the texture, then applies the attributes, which also resizes the buffer;
 * transforms accumulate in a shared MatrixData.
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

public class AllScreenParticleProgram extends EffectProgram {
	protected final String U_MATRIX="u_Matrix";
	protected final String U_COLOR="u_Color";
	protected final String U_TEXTURE_UNIT="u_TextureUnit";
	protected final String U_TIME="u_Time";

	protected final String A_POSITION="a_Position";
	protected final String A_COLOR="a_Color";
	protected final String A_TEXTURE_COORDINATES="a_TextureCoordinates";
	protected final String A_DIRECTION_VECTOR="a_DirectionVector";
	protected final String A_PARTICLE_START_TIME="a_ParticleStartTime";
	protected final String A_POSITIONSIZE="aPositionSize";


	
	private ParticlesAttr mParticlesAttr;
	private float[] particles;
	private VertexArray vertexArray;
	private final int uMatrixLocation;
	private final int uTimeLocation;
	private final int uTextureUnitLocation;
	private final int aPositionLocation;

	private final int aColorLocation;
	private final int aDirectionVectorLocation;
	private final int aParticleStartTimeLocation;
	private int a_positionsize;
	private int scaleRateHandle;
	private int alphaRateHandle;
	

	private int currentParticleCount;
	private int nextParticle;
	private long firstStartTime;

	private ArrayList<ParticlesData> particlesDataList;

	private int textureId=-1;

	private PicMoveData picMoveData=null;

	private int windowWidth, windowHeigth;

	private float scaleRate=0;
	private float alphaRate=3;

	private float lastTime=0;
	
	/**
	 * Until initParticlesData sets a real interval, this huge value means only the call made while
	 * lastTime is still 0 can spawn a burst.
	 */
	private float onetimes=Integer.MAX_VALUE;
	
	private final Random random = new Random();
	private MatrixData matrixData;
	/**每个坐标点分量的个数**/
	private static final int POSITION_COMPONENT_COUNT=3;
	private static final int COLOR_COMPONENT_COUNT=3;
	private static final int VECTOR_COMPONENT_COUNT=3;
	private static final int PARTICLE_START_TIME_COMPONENT_COUNT=1;
	private static final int PARTICLE_POINTSIZE=1;
	/**每个浮点数占据的字节数**/
	private static final int BYTES_PER_FLOAT=4;

	/**
	 * Floats per particle: 3 position + 3 colour + 3 direction + 1 start time + 1 size = 11, so
	 * STRIDE is 11 * 4 = 44 bytes.
	 */
	private static final int TOTAL_COMPONENT_COUNT=POSITION_COMPONENT_COUNT+COLOR_COMPONENT_COUNT+VECTOR_COMPONENT_COUNT+PARTICLE_START_TIME_COMPONENT_COUNT+PARTICLE_POINTSIZE;
	private static final int STRIDE=(POSITION_COMPONENT_COUNT+COLOR_COMPONENT_COUNT+VECTOR_COMPONENT_COUNT+PARTICLE_START_TIME_COMPONENT_COUNT+PARTICLE_POINTSIZE)*BYTES_PER_FLOAT;

	private ParticlesAttr.ParticlesDataAttr pdAttr=null;

	
	/**
	 * Scratch arrays shared by the add methods so that no new matrix is allocated per particle;
	 * directionVector is reassigned from each ParticlesData on every loop pass.
	 */
	private float[] rotationMatrix=new float[16];
	private float[] directionVector=new float[4];
	private float[] resultVector=new float[4];
	/**
	 * Default capacity, used by the constructor's initParticleSystem until setMaxParticleCount
	 * replaces it.
	 */
	private int maxParticleCount=100;
	
	/**
	 * The GLES20 location lookups need the program built by the superclass and a current GL
	 * context, so this must be constructed on the GL thread; initParticleSystem runs first so
	 * vertexArray exists before any draw.
	 */
	public AllScreenParticleProgram(Context context) {
		super(context,R.raw.vertex_particle_timealpha_shader, R.raw.fragment_particle_timealpha_shader);
		windowWidth=DensityUtil.getWindowWidth(context);
		windowHeigth=DensityUtil.getWindowHeigth(context);
		matrixData=new MatrixData();
		initParticleSystem();
		uMatrixLocation=GLES20.glGetUniformLocation(program, U_MATRIX);
		uTimeLocation=GLES20.glGetUniformLocation(program, U_TIME);
		uTextureUnitLocation=GLES20.glGetUniformLocation(program,U_TEXTURE_UNIT );
		aPositionLocation=GLES20.glGetAttribLocation(program,A_POSITION);
		aColorLocation=GLES20.glGetAttribLocation(program,A_COLOR );
		aDirectionVectorLocation=GLES20.glGetAttribLocation(program,A_DIRECTION_VECTOR );
		aParticleStartTimeLocation=GLES20.glGetAttribLocation(program,A_PARTICLE_START_TIME );
		a_positionsize=GLES20.glGetAttribLocation(program, A_POSITIONSIZE);
		alphaRateHandle=GLES20.glGetUniformLocation(program, "alphaRate");
		scaleRateHandle=GLES20.glGetUniformLocation(program, "scaleRate");
	}


	/**
	 * Writes one particle into slot nextParticle at offset slot * 11. With capacity 100, slot 99
	 * writes floats 1089 to 1099, then nextParticle wraps to 0 and the oldest particle is
	 * overwritten. currentParticleCount stops at the capacity, so once the buffer is full draw
	 * covers every slot. Colour bytes are scaled to 0..1, for example 255 becomes 1.0.
	 */
	private void addOneParticle(Geometry.Point position, int color, Geometry.Vector direction, float particleStartTime, float size) {
		int particleOffset=nextParticle*TOTAL_COMPONENT_COUNT;
		nextParticle++;
		if (currentParticleCount<maxParticleCount) {
			currentParticleCount++;
		}
		if (nextParticle==maxParticleCount) {
			nextParticle=0;
		}
		int c=0;
		particles[particleOffset+c++]=position.x;
		particles[particleOffset+c++]=position.y;
		particles[particleOffset+c++]=position.z;

		particles[particleOffset+c++]=Color.red(color)/255.0f;
		particles[particleOffset+c++]=Color.green(color)/255.0f;
		particles[particleOffset+c++]=Color.blue(color)/255.0f;

		particles[particleOffset+c++]=direction.x;
		particles[particleOffset+c++]=direction.y;
		particles[particleOffset+c++]=direction.z;

		particles[particleOffset+c++]=particleStartTime;
		particles[particleOffset+c++]=size;

		vertexArray.updateBuffer(particles, particleOffset, TOTAL_COMPONENT_COUNT);
	}

	/**
	 * Spawns a burst on the first call, or when more than onetimes seconds have passed since the
	 * last one. Each coordinate is nextInt(r1) * r2 + r3 in pixels; for example r1 = 1080, r2 = 1,
	 * r3 = 0 gives 0..1079 before GL conversion. nextInt throws IllegalArgumentException if a
	 * bound is not positive. lastTime advances even when pdAttr is null.
	 */
	public void addOneTimeParticles(float time){
		if (lastTime==0||time-lastTime>onetimes) {
			if(pdAttr!=null){
				// All pdAttr.getCount() particles of the burst share this one spawn point and
				// size. The explicit start time of 0 is ignored, because the two-argument
				// addParticles stamps the current time instead.
				ParticlesData pd=new ParticlesData(new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(pdAttr.getRandonX1())*pdAttr.getRandonX2()+pdAttr.getRandonX3()), CoordinateConvert.toGLY(random.nextInt(pdAttr.getRandonY1())*pdAttr.getRandonY2()+pdAttr.getRandonY3()), 0), Color.rgb(255, 255, 255),
					pdAttr.getDirection(),
					pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0f,pdAttr.getCount(), random.nextInt(pdAttr.getSizeRandon1())*pdAttr.getSizeRandon2()+pdAttr.getSizeRandon3());
			addParticles(pd, time);
			}
			lastTime=time;
		}
	}
	/**
	 * Emits pd.getCount() particles, each with the stored start time. For each particle, the
	 * direction is rotated by random Euler angles of up to ±angleVariance/2 degrees per axis;
	 * angleVariance 5 gives ±2.5°. The speed is then scaled by a factor in [1, 1 + speedVariance).
	 */
	public void addParticles(ParticlesData pd) {
		float initialTime=pd.getStartTime();
		final int particleCount=pd.getCount();
		float angleVariance=pd.getAngleVariance();
		float speedVariance=pd.getSpeedVariance();
		for (int i = 0; i < particleCount; i++) {
			directionVector=pd.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat()-0.5f)*angleVariance,
					(random.nextFloat()-0.5f)*angleVariance,
					(random.nextFloat()-0.5f)*angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
			float speedAdjustment=1.0f+random.nextFloat()*speedVariance;
			Geometry.Vector vector=new Geometry.Vector(resultVector[0]*speedAdjustment,
					resultVector[1]*speedAdjustment,
					resultVector[2]*speedAdjustment);
			int color=pd.getColor();
			Geometry.Point position=pd.getPosition();
			addOneParticle(position, color, vector, initialTime,pd.getParticleSize());
		}
	}
	/**
	 * Same spread as the one-argument overload, but every particle is stamped with the given time,
	 * so the shader ages it from this moment.
	 */
	public void addParticles(ParticlesData pd,float time) {
		final int particleCount=pd.getCount();
		float angleVariance=pd.getAngleVariance();
		float speedVariance=pd.getSpeedVariance();
		for (int i = 0; i < particleCount; i++) {
			directionVector=pd.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat()-0.5f)*angleVariance,
					(random.nextFloat()-0.5f)*angleVariance,
					(random.nextFloat()-0.5f)*angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
			float speedAdjustment=1.0f+random.nextFloat()*speedVariance;
			Geometry.Vector vector=new Geometry.Vector(resultVector[0]*speedAdjustment,
					resultVector[1]*speedAdjustment,
					resultVector[2]*speedAdjustment);
			int color=pd.getColor();
			Geometry.Point position=pd.getPosition();
			addOneParticle(position, color, vector, time,pd.getParticleSize());
		}
	}
	/**
	 * Keeps the list and adds exactly one particle per entry, ignoring each entry's count, with
	 * that entry's own start time.
	 */
	public void addParticlesList(ArrayList<ParticlesData> list){
		particlesDataList=list;
		for (int i = 0; i < list.size(); i++) {
			ParticlesData pd=list.get(i);
			float initialTime=pd.getStartTime();
			float angleVariance=pd.getAngleVariance();
			float speedVariance=pd.getSpeedVariance();
			directionVector=pd.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat()-0.5f)*angleVariance,
					(random.nextFloat()-0.5f)*angleVariance,
					(random.nextFloat()-0.5f)*angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
			float speedAdjustment=1.0f+random.nextFloat()*speedVariance;
			Geometry.Vector vector=new Geometry.Vector(resultVector[0]*speedAdjustment,
					resultVector[1]*speedAdjustment,
					resultVector[2]*speedAdjustment);
			int color=pd.getColor();
			Geometry.Point position=pd.getPosition();
			addOneParticle(position, color, vector, initialTime,pd.getParticleSize());
		}
		
	}

	/**
	 * At most every 0.2 s, adds one particle at a random x of 0..1079 px on the windowHeigth edge,
	 * drifting along +y. Its spread is 5° and its size is 30 + 0..19 * 3, that is 30 to 87. It
	 * shares lastTime with addOneTimeParticles, so mixing the two changes both cadences.
	 */
	public void addTest(float time){
		if(time-lastTime>0.2f){
			ParticlesData pd=new ParticlesData(
					new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(1080)),CoordinateConvert.toGLY(windowHeigth), 0), 
					Color.rgb(255, 255, 255), 
					new float[]{0,0.2f,0.0f,0.0f}, 
					5.0f, 
					1.0f, 
					time, 
					1,
					30+random.nextInt(20)*3.0f);
			addParticles(pd);
			lastTime=time;
		}
	}

	/**
	 * Like addTest, but every 0.1 s, with no angular spread, y up to 100 px from the edge, and
	 * size 15 to 33.
	 */
	public void timeTest(float time){
		if(time-lastTime>0.1f){
			ParticlesData pd=new ParticlesData(
					new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(1080)),CoordinateConvert.toGLY(windowHeigth-random.nextInt(100)), 0), 
					Color.rgb(255, 255, 255), 
					new float[]{0,0.2f,0.0f,0.0f}, 
					0.0f, 
					1.0f, 
					time, 
					1,
					15+random.nextInt(10)*2.0f);
			addParticles(pd);
			lastTime=time;
		}
	}
	/**
	 * Swaps in a zeroed array of the same capacity and resets both ring indexes. clearBuffer hands
	 * the zeroed data to the vertex array so stale particles are not drawn.
	 */
	public void clearParticle(){
		particles=null;
		particles=new float[maxParticleCount*TOTAL_COMPONENT_COUNT];
		nextParticle=0;
		currentParticleCount=0;
		vertexArray.clearBuffer(particles);
	}

	/**
	 * A null argument leaves every setting unchanged. Otherwise the buffer is resized first, which
	 * drops live particles, then the interval, alpha, scale and the inherited blend factors used
	 * by drawFrame are copied.
	 */
	public void initParticlesData(ParticlesAttr.ParticlesDataAttr pda) {
		pdAttr=pda;
		if (pdAttr!=null) {
			setMaxParticleCount(pdAttr.getMaxCount());
			onetimes=pdAttr.getOnetimes();
			alphaRate=pdAttr.getAlphaRate();
			sfactor=pdAttr.getSfactor();
			dfactor=pdAttr.getDfactor();
			scaleRate=pdAttr.getScaleRate();
		}
	}

	/**
	 * If the bitmap cannot be loaded, textureId keeps its previous value, which starts at -1.
	 */
	public void setTexture(Context context, String dirName, String textureName, boolean isDownload){
		Bitmap bitmap=ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, dirName, textureName, isDownload);
		if (bitmap!=null) {
			textureId=OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
		}
	}

	public void setTexture(Bitmap bitmap){
		textureId=OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
	}

	public void setTextureId(int textureId){
		this.textureId=textureId;
	}


	/**
	 * Slots fill from 0 upward until the buffer is full, so the range 0..currentParticleCount-1
	 * holds only written particles.
	 */
	public void draw() {
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
	}
	/**
	 * u_Time uses the same seconds-since-firstStartTime scale as the stored start times, which
	 * lets the shader compute each particle's age.
	 */
	public void setUniforms(float currentTime){
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false,getFinalMatrix(), 0);
		GLES20.glUniform1f(uTimeLocation, currentTime);
		GLES20.glUniform1f(alphaRateHandle, alphaRate);
		GLES20.glUniform1f(scaleRateHandle, scaleRate);
		// Set the active texture unit to texture unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		// Bind the texture to this unit.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		// Tell the texture uniform sampler to use this texture in the shader by
		// binding to texture unit 0.
		GLES20.glUniform1i(uTextureUnitLocation, 0);
	}
	/**
	 * Offsets are in floats, 0, 3, 6, 9 and 10, matching the write order in addOneParticle; each
	 * attribute steps 44 bytes per particle.
	 */
	public void setAttrib(){
		vertexArray.setVertexAttribPointer(0, getPositionAttributeLocation(), POSITION_COMPONENT_COUNT, STRIDE);
		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT, getColorAttributeLocation(), COLOR_COMPONENT_COUNT, STRIDE);
		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT+COLOR_COMPONENT_COUNT, getDirectionVectorAttributeLocation(), VECTOR_COMPONENT_COUNT, STRIDE);
		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT+COLOR_COMPONENT_COUNT+VECTOR_COMPONENT_COUNT, getParticleStartTimeAttributeLocation(), PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT+COLOR_COMPONENT_COUNT+VECTOR_COMPONENT_COUNT+PARTICLE_START_TIME_COMPONENT_COUNT, getPositionsizeLocation(), PARTICLE_POINTSIZE, STRIDE);
	}

	@Override
	public void drawFrame(){
		GLES20.glBlendFunc(sfactor, dfactor);
		final float currentTime=(System.nanoTime()-firstStartTime)/1000000000f;
		addOneTimeParticles(currentTime);
		useProgram();
		setUniforms(currentTime);
		setAttrib();
		draw();
	}

	public long getFirstStartTime() {
		return firstStartTime;
	}
	public float[] getFinalMatrix() {
		return matrixData.getFinalMatrix();
	}

	public int getPositionAttributeLocation()
	{
		return aPositionLocation;
	}
	
	public int getColorAttributeLocation()
	{
		return aColorLocation;
	}
	
	public int getDirectionVectorAttributeLocation()
	{
		return aDirectionVectorLocation;
	}
	
	public int getParticleStartTimeAttributeLocation()
	{
		return aParticleStartTimeLocation;
	}
	
	public int getPositionsizeLocation()
	{
		return a_positionsize;
	}
	
	public int getTexture()
	{
		return textureId;
	}

	@Override
	public void initMatrix(float screenWidth){
		matrixData.setProjectOrtho(-screenWidth, screenWidth, -1, 1, 1, 10);
		matrixData.setCamera(0f, 0f, 3.0f, 0f, 0f, 0f, 0f, 1f, 0f);
	}
	

	/**
	 * Rotates the MatrixData about the z axis, the one perpendicular to the screen.
	 */
	public void setRotation(float angle){
		matrixData.rotate(angle,0,0,1);
	}

	public void setTranslate(float x,float y,float z){
		matrixData.translate(x, y, z);
	}

	/**
	 * Pair with popMatrix around setRotation/setTranslate so those transforms do not carry over to
	 * later draws.
	 */
	public void pushMatrix(){
		matrixData.pushMatrix();
	}

	public void popMatrix(){
		matrixData.popMatrix();
	}

	public void setDrawData(PicMoveData pdd){
		picMoveData=pdd;
	}

	/**
	 * The texture is loaded before the particle data is applied; initParticlesData may then resize
	 * the buffer.
	 */
	public void initProgram(Context context, ParticlesAttr particlesAttr) {
		mParticlesAttr = particlesAttr;
		ParticlesAttr.ParticlesDataAttr particlesDataAttr=particlesAttr.getParticlesData();
		setTexture(context, "",particlesAttr.getTexture(), particlesAttr.isDownload());
		initParticlesData(particlesDataAttr);
	}
	
	public void initParticleSystem(){
		particles=new float[maxParticleCount*TOTAL_COMPONENT_COUNT];
		vertexArray=new VertexArray(particles);
		firstStartTime=System.nanoTime();
	}
	/**
	 * Allocates a new array and VertexArray for the new capacity and resets both ring indexes, so
	 * existing particles are discarded. firstStartTime is kept, so the time base continues.
	 */
	public void setMaxParticleCount(int count) {
		maxParticleCount=count;
		particles=new float[maxParticleCount*TOTAL_COMPONENT_COUNT];
		vertexArray=new VertexArray(particles);
		nextParticle=currentParticleCount=0;
	}

	@Override
	public int getProgramType() {
		return 6;
	}

	/**
	 * If the zip bitmap cannot be loaded, textureId keeps its previous value.
	 */
	public void loadZipTexture(Context context, String zipPath,
			String textureName, boolean isZipTexture) {
		Bitmap tmap=ConfigUtil.loadBitmap(context, zipPath, textureName, isZipTexture);
		if (tmap!=null) {
			textureId=OpenGLUtils.loadTexture(tmap, OpenGLUtils.NO_TEXTURE);
		}
		
	}

	/**
	 * Mirrors initProgram, but takes the texture from zipPath.
	 */
	public void initZipProgram(Context context, String zipPath,
			ParticlesAttr particlesAttr) {
		mParticlesAttr = particlesAttr;
		ParticlesAttr.ParticlesDataAttr particlesDataAttr=particlesAttr.getParticlesData();
				loadZipTexture(context, zipPath, particlesAttr.getTexture(), particlesAttr.isDownload());
		initParticlesData(particlesDataAttr);
	}

	@Override
	public void writeTexture(Context context, String filePath) {
		if (mParticlesAttr!=null) {
			String texture=mParticlesAttr.getTexture();
			Bitmap bitmap=ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, "",texture, mParticlesAttr.isDownload());
			writeBitmap(filePath, texture, bitmap);
		}
		
		
	}


	@Override
	public void writeJsonString(String filePath,String zipName) {
		if (mParticlesAttr!=null) {
			boolean tempDownload=mParticlesAttr.isDownload();
			mParticlesAttr.setDownload(true);
			String jsonString =GsonUtil.objectToJson(mParticlesAttr);
			mParticlesAttr.setDownload(tempDownload);
			File oFile=new File(filePath,zipName);
			try {
				FileUtil.writeSdcardFile(oFile.getAbsolutePath(), jsonString);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	
}
