/*
 * Runs a particle system that keeps particles in a fixed-size ring buffer of floats, mirrors each
 * new particle into a GPU vertex buffer, and draws them all as GL points. Spawning helpers turn a
 * ParticlesData description into one or more particles by randomly rotating and scaling its
 * direction, then write each particle's position, colour, direction, start time and point size.
 * Each drawFrame reads the seconds elapsed since the buffer was created, spawns particles on a
 * timer, binds the program, sets matrix, time, alpha and texture uniforms, points the five
 * attributes into the interleaved buffer, and draws. The buffer and its VertexArray must exist
 * before any spawn, and all timed spawners share a single last-spawn time.
 */
package com.nordetix.livewp.program;

import static android.opengl.GLES20.GL_POINTS;
import static android.opengl.GLES20.glBlendFunc;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.bean.ParticlesAttr.ParticlesDataAttr;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.ParticlesData;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.data.VertexArray;
import com.nordetix.livewp.utils.DensityUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.Geometry.Point;
import com.nordetix.livewp.utils.op.Geometry.Vector;
import com.nordetix.livewp.utils.op.OpenGLUtils;

import java.util.ArrayList;
import java.util.Random;

public class ParticleAlphaProgram extends EffectProgram {
	/**
	 * These strings must match the identifiers in the particle shaders; a name the linked program
	 * lacks gives a location of -1.
	 */
	protected final String U_MATRIX = "u_Matrix";
    protected final String U_COLOR = "u_Color";
    protected final String U_TEXTURE_UNIT = "u_TextureUnit";
    protected final String U_TIME = "u_Time";

    protected final String A_POSITION = "a_Position";
    protected final String A_COLOR = "a_Color";
    protected final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";
    protected final String A_DIRECTION_VECTOR = "a_DirectionVector";
    protected final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
	//粒子大小
	protected final String A_POSITIONSIZE="aPositionSize";

    private static final int BYTES_PER_FLOAT = 4;

	private static final int POSITION_COMPONENT_COUNT = 3;
	private static final int COLOR_COMPONENT_COUNT = 3;
	private static final int VECTOR_COMPONENT_COUNT = 3;
	private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
	//粒子大小
	private static final int PARTICLE_POINTSIZE = 1;


	
    /**
     * Each particle takes 3 + 3 + 3 + 1 + 1 = 11 floats in the particles array.
     */
    private static final int TOTAL_COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT
            + COLOR_COMPONENT_COUNT
            + VECTOR_COMPONENT_COUNT
            + PARTICLE_START_TIME_COMPONENT_COUNT
			+ PARTICLE_POINTSIZE;
    /**
     * Byte distance between consecutive particles in the interleaved buffer: 11 floats × 4 bytes =
     * 44.
     */
    private static final int STRIDE = (POSITION_COMPONENT_COUNT
    								  + COLOR_COMPONENT_COUNT
    								  + VECTOR_COMPONENT_COUNT
    								  + PARTICLE_START_TIME_COMPONENT_COUNT
									  + PARTICLE_POINTSIZE)
    			* BYTES_PER_FLOAT;
    
    private ArrayList<ParticlesData> particlesDataList;
    private final Random random = new Random();
    
    /**
     * CPU copy of the ring buffer, maxParticleCount × 11 floats long; it is replaced whenever the
     * capacity changes or the buffer is cleared.
     */
    private float[] particles;
    private VertexArray vertexArray;
    /**
     * Number of slots that hold a particle; it rises to maxParticleCount and then stays there, so
     * draw covers the whole buffer once it has wrapped.
     */
    private int currentParticleCount;
    /**
     * Slot the next particle is written to; it wraps to 0, so the oldest particle is overwritten
     * first.
     */
    private int nextParticle;
    /**
     * System.nanoTime() reading taken when the buffer was created; drawFrame measures seconds from
     * it.
     */
    private long firstStartTime;
    /**
     * -1 means no texture has been set yet.
     */
    private int textureId = -1;
    
    /**
     * Scratch arrays reused by every spawn call so no matrix or vector is allocated per particle.
     */
    private float[] rotationMatrix = new float[16];
    private float[] directionVector = new float[4];
    private float[] resultVector = new float[4];
    
    private final int uMatrixLocation;  
    private final int uTimeLocation;
    private final int uTextureUnitLocation;
    
    private final int aPositionLocation;
    private final int aColorLocation;
    private final int aDirectionVectorLocation;
    private final int aParticleStartTimeLocation;
	/**
	 * Location of the "alphaValue" uniform, which takes the oscillating alphaValue each frame.
	 */
	private int alphaValueHandle;
	private int a_positionsize;



	/**
	 * Capacity of the ring buffer; initParticlesData can replace it through setMaxParticleCount.
	 */
	private int maxParticleCount = 100;
	/**
	 * Global alpha that addMeteorTest moves up and down between about 0 and 1.
	 */
	float alphaValue = 1;
	float alphaIncreate = -0.01f;

    private MatrixData matrixData;

    private PicMoveData picMoveData = null;

    private int windowWidth;
    private int windowHeigth;
    /**
     * Time in seconds of the last timed spawn, shared by addMeteorTest, addOneTimeParticles,
     * addTest and timeTest, so calling more than one of them resets the others' intervals.
     */
    private float lastTime = 0;
    /**
     * Spawn interval for addOneTimeParticles; at Integer.MAX_VALUE it never fires until
     * initParticlesData sets it from the attributes.
     */
    private float onetimes = Integer.MAX_VALUE;

    private ParticlesDataAttr pdAttr = null;

    public ParticleAlphaProgram(Context context) {
        super(context, R.raw.vertex_particle_alpha_shader, R.raw.fragment_particle_alpha_shader);
        
        windowWidth = DensityUtil.getWindowWidth(context);
        windowHeigth = DensityUtil.getWindowHeigth(context);
        matrixData = new MatrixData();
        
        // Allocates the buffer and starts the clock before any spawn can write into vertexArray.
        initParticleSystem();
        
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX);
        uTimeLocation = glGetUniformLocation(program, U_TIME);
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);
        
        aPositionLocation = glGetAttribLocation(program, A_POSITION);
        aColorLocation = glGetAttribLocation(program, A_COLOR);
        aDirectionVectorLocation = glGetAttribLocation(program, A_DIRECTION_VECTOR);
        aParticleStartTimeLocation = glGetAttribLocation(program, A_PARTICLE_START_TIME);

		alphaValueHandle = glGetUniformLocation(program,"alphaValue");

		//添加对点大小的绑定
		a_positionsize = glGetAttribLocation(program,A_POSITIONSIZE);

    }
  
    /**
     * Writes one particle into the slot at nextParticle and uploads only that slot; the fourth
     * argument fills the start-time slot and the fifth fills the point-size slot.
     */
    private void addOneParticle(Point position, int color, Vector direction,
            float angleVarianceInDegrees, float acceTimes) {
        // The offset is taken before nextParticle advances, so it points at the slot being filled.
        final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
        
        int currentOffset = particleOffset;
        nextParticle++;
        
        if (currentParticleCount < maxParticleCount) {
        	currentParticleCount++;
        }
        
        // Wraps the write index: with a capacity of 100, the 101st particle lands in slot 0 and
        // replaces the first one.
        if (nextParticle == maxParticleCount) {
        	nextParticle = 0;
        }
        
        particles[currentOffset++] = position.x;  
        particles[currentOffset++] = position.y;  
        particles[currentOffset++] = position.z;  
        // Color channels are 0–255 ints, so dividing by 255f maps them into the 0–1 range the
        // shader expects.
        particles[currentOffset++] = Color.red(color) / 255f;  
        particles[currentOffset++] = Color.green(color) / 255f;  
        particles[currentOffset++] = Color.blue(color) / 255f;
        particles[currentOffset++] = direction.x;
        particles[currentOffset++] = direction.y;
        particles[currentOffset++] = direction.z;  
        particles[currentOffset++] = angleVarianceInDegrees;
		//存储点的大小
		particles[currentOffset++] = acceTimes;
        // Uploads only this particle's 11 floats, starting at its own offset, instead of the whole
        // array.
        vertexArray.updateBuffer(particles,
                 particleOffset,
                 TOTAL_COMPONENT_COUNT);
	}
    

	/**
	 * Flips the alpha step at the bounds: at or below 0 it becomes +0.005, at or above 1 it
	 * becomes -0.005. Starting from 1, the first call turns the initial -0.01 into -0.005, so a
	 * full fade from 1 to 0 takes about 200 calls.
	 */
	private void changeAlphaIncreate() {
		if (alphaValue <= 0f) {
			alphaIncreate = 0.005f;
		}

		if (alphaValue >= 1f) {
			alphaIncreate = -0.005f;
		}

	}

    /**
     * Called once per frame from drawFrame; it steps the global alpha every call but spawns a
     * particle at most once every 0.8 seconds.
     */
    public void addMeteorTest(float currentTime) {
		changeAlphaIncreate();
		alphaValue = alphaValue+alphaIncreate;
        if (currentTime - lastTime > 0.8f) {
        	Point position = new Point(
        			CoordinateConvert.toGLX(random.nextInt(windowWidth)), 
        			CoordinateConvert.toGLY(0),
        			0f);
			float[] directionVec = new float[]{-0.2f,-0.2f,0f, 0};
			// One particle at a random x on screen row 0, moving along (-0.2, -0.2, 0). Its size
			// is 150 plus a multiple of 5 from 0 to 45, giving 150–195.
			addParticles(new ParticlesData(position, Color.rgb(255, 255, 255), directionVec, 0f, 1f, currentTime, 1, 150+random.nextInt(10)*5f));
        	lastTime = currentTime;
        } 
     
    }
    
    /**
     * Spawns a batch described by pdAttr each time onetimes seconds have passed, stamping the
     * particles with currentTime through the two-argument addParticles.
     */
    public void addOneTimeParticles(float currentTime) {

    	if (currentTime - lastTime > onetimes) {
            if(pdAttr != null) {
                Point position = new Point(
                        CoordinateConvert.toGLX(random.nextInt(pdAttr.getRandonX1()) * pdAttr.getRandonX2() + pdAttr.getRandonX3()),
                        CoordinateConvert.toGLY(random.nextInt(pdAttr.getRandonY1()) * pdAttr.getRandonY2() + pdAttr.getRandonY3()),
                        0f);
                addParticles(new ParticlesData(position, Color.rgb(255, 255, 255), pdAttr.getDirection(), pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0f, pdAttr.getCount(), random.nextInt(pdAttr.getSizeRandon1()) * pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3()) ,currentTime);
            }
        	// lastTime advances even when pdAttr is null, so the interval still restarts.
        	lastTime = currentTime;
        }
       
    }
    
    /**
     * Spawns one particle every 0.2 seconds at a random x on row 0, moving along (0, -0.2, 0) with
     * a 5-degree angle variance.
     */
    public void addTest(float currentTime) {
    	
        if (currentTime - lastTime > 0.2f) {
        	Point position = new Point(
        			CoordinateConvert.toGLX(random.nextInt(windowWidth)), 
        			CoordinateConvert.toGLY(0),
        			0f);
			float[] directionVec = new float[]{0f,-0.2f,0f, 0};
			addParticles(
					new ParticlesData(
							position,
							Color.rgb(255, 255, 255),
							directionVec,
							5f,1f,currentTime,1,30+random.nextInt(20)*3f));
        	lastTime = currentTime;
        } 
        
    }
    
    /**
     * Adds getCount() particles that share one position, colour, size and the data's own start
     * time; each one gets its own random direction.
     */
    public void addParticles(ParticlesData particlesData) {
    	float startTime = particlesData.getStartTime();
    	int count = particlesData.getCount();
    	float angleVarianceInDegrees = particlesData.getAngleVariance();
		float speedVarianceInDegrees = particlesData.getSpeedVariance();
        
        for(int i = 0; i < count; ++i) {
        	// The scratch array is replaced by the data's array, which multiplyMV reads as 4
        	// floats, so the direction must have at least 4 entries (the callers here pass w = 0).
        	directionVector = particlesData.getDirectionVector();

        	// Each Euler angle is uniform in [-v/2, v/2); for a variance of 5 that is ±2.5 degrees
        	// per axis.
        	Matrix.setRotateEulerM(rotationMatrix, 0,
        			(random.nextFloat() - 0.5f) * angleVarianceInDegrees,
					(random.nextFloat() - 0.5f) * angleVarianceInDegrees,
					(random.nextFloat() - 0.5f) * angleVarianceInDegrees);
        	Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
        	
        	// Scales speed by a factor in [1, 1 + variance); with variance 1 the length ranges
        	// from 1× to just under 2×.
        	float speedAdjustment = 1.0f + random.nextFloat() * speedVarianceInDegrees;
        	
        	Vector thisDirection = new Vector(resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment,
					resultVector[2] * speedAdjustment);

        	Point position = particlesData.getPosition();
			int color = particlesData.getColor();
			float pointSize =particlesData.getParticleSize();

        	addOneParticle(position, color, thisDirection, startTime,pointSize);
        	
        }
       
    }

    /**
     * Same spawning as the one-argument overload, except the particles are stamped with the given
     * currentTime instead of the data's start time.
     */
    public void addParticles(ParticlesData particlesData, float currentTime) {
        int count = particlesData.getCount();
        float angleVarianceInDegrees = particlesData.getAngleVariance();
        float speedVarianceInDegrees = particlesData.getSpeedVariance();

        for(int i = 0; i < count; ++i) {
            directionVector = particlesData.getDirectionVector();

            Matrix.setRotateEulerM(rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);


            float speedAdjustment = 1.0f + random.nextFloat() * speedVarianceInDegrees;

            Vector thisDirection = new Vector(resultVector[0] * speedAdjustment,
                    resultVector[1] * speedAdjustment,
                    resultVector[2] * speedAdjustment);
            Point position = particlesData.getPosition();
            int color = particlesData.getColor();
            float pointSize =particlesData.getParticleSize();

            addOneParticle(position, color, thisDirection, currentTime,pointSize);

        }

    }

/**
 * Adds exactly one particle per list entry, whatever its count, each with its own start time and a
 * randomised direction.
 */
public void addParticlesList(ArrayList<ParticlesData> mParticlesDataList){
	particlesDataList = mParticlesDataList;
	for(int i=0;i<mParticlesDataList.size();i++){
		ParticlesData particlesData = mParticlesDataList.get(i);
		float startTime = particlesData.getStartTime();
		float angleVarianceInDegrees = particlesData.getAngleVariance();
		float speedVarianceInDegrees = particlesData.getSpeedVariance();

		directionVector = particlesData.getDirectionVector();

		Matrix.setRotateEulerM(rotationMatrix, 0,
				(random.nextFloat() - 0.5f) * angleVarianceInDegrees,
				(random.nextFloat() - 0.5f) * angleVarianceInDegrees,
				(random.nextFloat() - 0.5f) * angleVarianceInDegrees);
		Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);

		float speedAdjustment = 1.0f + random.nextFloat() * speedVarianceInDegrees;

		Vector thisDirection = new Vector(resultVector[0] * speedAdjustment,
				resultVector[1] * speedAdjustment,
				resultVector[2] * speedAdjustment);

		Point position = particlesData.getPosition();
		int color = particlesData.getColor();
		float pointSize =particlesData.getParticleSize();

		addOneParticle(position, color, thisDirection, startTime,pointSize);
	}


}
    
    /**
     * Replaces the array with zeros and resets both indices, so draw renders nothing until new
     * particles are added; the VertexArray is refilled rather than recreated.
     */
    public void clearParticle() { 
      	particles = null;
      	particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
      	nextParticle = 0;
      	currentParticleCount = 0;
      	vertexArray.clearBuffer(particles);
    }
    
    /**
     * Draws slots 0 to currentParticleCount − 1; only written slots are drawn, because the count
     * stops growing once every slot holds a particle.
     */
    public void draw() {
        glDrawArrays(GL_POINTS, 0, currentParticleCount);
    }
    
    @Override
    public void drawFrame() {
		// Result = source × source alpha + destination × destination alpha; it is set every frame
		// so other programs' blend settings do not carry over.
		glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_DST_ALPHA);
        // Elapsed seconds since firstStartTime; for example, 2,500,000,000 ns gives 2.5.
        float currentTime = ( System.nanoTime() - firstStartTime) / 1000000000.0f;
		// Spawning happens before the uniforms are set, so a particle added this frame is drawn in
		// the same frame.
		addMeteorTest(currentTime);

        useProgram();

        setUniforms(currentTime);
        setAttrib();
        draw();
    }

    public int getColorAttributeLocation() {
        return aColorLocation;
    }  

    public int getDirectionVectorAttributeLocation() {
        return aDirectionVectorLocation;
    }  
 
    public float[] getFinalMatrix() {
        return matrixData.getFinalMatrix();
    }   
    
    public long getFirstStartTime() {
        return firstStartTime;
    } 
    
    public int getParticleStartTimeAttributeLocation() {
        return aParticleStartTimeLocation;
    } 
    
    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }   
  
	public int getPositionsizeLocation() {
		return a_positionsize;
	}
	public int getTexture() {
		return textureId;
	}
	
	@Override
	public void initMatrix(float screenAspect) {
		// Orthographic view spanning ±screenAspect horizontally and ±1 vertically; with the camera
		// at z = 3 looking at the origin, the z = 0 plane lies 3 units away, within the 1–10 depth
		// range.
		matrixData.setProjectOrtho(-screenAspect, screenAspect, -1, 1, 1, 10);
		matrixData.setCamera(0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f);
	} 
	
    /**
     * Allocates the zeroed buffer, wraps it in a VertexArray and restarts the time origin, so
     * particle times and u_Time count from here.
     */
    public void initParticleSystem() {     
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        vertexArray = new VertexArray(particles);
        firstStartTime = System.nanoTime();
    }

	/**
	 * A null argument leaves the capacity and interval unchanged; otherwise the buffer is
	 * reallocated, which discards any particles already spawned.
	 */
	public void initParticlesData( ParticlesDataAttr particlesDataAttr) {
		pdAttr = particlesDataAttr;
		if(pdAttr != null) {
			setMaxParticleCount(pdAttr.getMaxCount());
            onetimes = pdAttr.getOnetimes();
		}
	}
    
    public void popMatrix() {
	   	matrixData.popMatrix();
    }
    
    public void pushMatrix() {
    	matrixData.pushMatrix();
    }
    
    /**
     * Offsets are counted in floats (0, 3, 6, 9, 10) within each 44-byte particle, in the same
     * order addOneParticle writes the fields.
     */
    public void setAttrib() {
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
    public void setDrawData( PicMoveData picMoveData_) {
		picMoveData = picMoveData_;
    }
    
    /**
     * Reallocates both the array and the VertexArray and resets the indices, discarding all
     * current particles.
     */
    public void setMaxParticleCount(int count) {
		maxParticleCount = count;
    	particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
    	vertexArray = new VertexArray(particles);
    	nextParticle = currentParticleCount = 0;
    }
    
    public void setRotation(float rotate) {
    	matrixData.rotate(rotate, 0, 0, 1);
    }
    
    /**
     * Uploads the bitmap as a new texture and keeps its id for setUniforms.
     */
    public void setTexture(Bitmap mBitmapTexture) {
        textureId =  OpenGLUtils.loadTexture(mBitmapTexture, OpenGLUtils.NO_TEXTURE);
    }
    
    public void setTextureId(int textureId_){
    	textureId = textureId_;
    }

	public void setTranslate(float offsetX, float offsetY, float offsetZ) {
		matrixData.translate(offsetX, offsetY, offsetZ);
	}
	
    /**
     * Must run after useProgram, because glUniform calls apply to the program currently in use.
     */
    public void setUniforms(float currentTime) {
    	glUniformMatrix4fv(uMatrixLocation, 1, false, getFinalMatrix(), 0);
    	glUniform1f(uTimeLocation, currentTime);
		glUniform1f(alphaValueHandle, alphaValue);



		// Binds the texture to unit 0 and points the sampler at 0; if no texture has been set,
		// textureId is -1.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    	glUniform1i(uTextureUnitLocation, 0);
    }

    /**
     * Every 0.1 seconds, spawns one particle at a random x and within 100 pixels of the window's
     * height row, moving along (0, 0.2, 0) with a size from 15 to 33.
     */
    public void timeTest(float currentTime) {
        if (currentTime - lastTime > 0.1f) {
            Point position = new Point(
                    CoordinateConvert.toGLX(random.nextInt(windowWidth)),
                    CoordinateConvert.toGLY(windowHeigth - random.nextInt(100)),
                    0f);
            addParticles(new ParticlesData(position, Color.rgb(255, 255, 255), new float[]{0f, 0.2f, 0f, 0},
                    0f, 1, currentTime, 1, 15 + random.nextInt(10) * 2f));
            lastTime = currentTime;
        }
    }

}
