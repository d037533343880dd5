/*
 * Runs a point-particle effect in OpenGL ES 2.0: each particle is packed as floats into one array,
 * copied into a vertex buffer, and drawn as GL_POINTS with a textured shader that receives the
 * elapsed time as u_Time. The spawn methods build or take ParticlesData, turn its direction by a
 * random rotation and scale it by a random speed factor, then write each particle through
 * addOneParticle into a ring of maxParticleCount slots. Once the ring is full, the oldest slot is
 * overwritten. Each drawFrame takes the seconds since initParticleSystem, spawns through addTest,
 * then selects the program, sets uniforms and attribute pointers, and draws. addTest, timeTest and
 * addOneTimeParticles all throttle against the same lastTime field.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.bean.ParticlesAttr;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.ParticlesData;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.data.VertexArray;
import com.nordetix.livewp.utils.DensityUtil;
import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.Geometry;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.TextureRotationUtil;

import java.util.ArrayList;
import java.util.Random;

public class ParticleRotateProgram extends EffectProgram {

    /**
     * These names must match the identifiers declared in the two raw shader sources;
     * glGetUniformLocation and glGetAttribLocation return -1 for a name that is not an active
     * variable.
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
    protected final String A_POSITIONSIZE = "aPositionSize";
    protected final String A_TOLEFT = "toleft";
    protected final String A_TOTOP = "totop";
    /**
     * Attribute locations for the per-particle size, horizontal offset and vertical value, looked
     * up in the constructor and bound in setAttrib.
     */
    private int a_positionsize;
    private int a_toleft;
    private int a_totop;

    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int VECTOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
    private static final int PARTICLE_POINTSIZE = 1;
    private static final int PARTICLE_TOLEFT = 1;
    private static final int PARTICLE_TOTOP = 1;

    /**
     * Each particle takes 13 interleaved floats in this order: position, color, direction, start
     * time, size, toleft, totop. The write order in addOneParticle and the offsets in setAttrib
     * must both follow it.
     */
    private static final int TOTAL_COMPONENT_COUNT = POSITION_COMPONENT_COUNT
            + COLOR_COMPONENT_COUNT
            + VECTOR_COMPONENT_COUNT
            + PARTICLE_START_TIME_COMPONENT_COUNT
            +PARTICLE_POINTSIZE
            +PARTICLE_TOLEFT
            +PARTICLE_TOTOP;
    /**
     * 13 floats times 4 bytes gives a stride of 52 bytes between consecutive particles in the
     * buffer.
     */
    private static final int STRIDE = TOTAL_COMPONENT_COUNT
            * BYTES_PER_FLOAT;

    /**
     * Base for the draw clock: drawFrame converts nanoTime minus this value into seconds, so
     * particle start times are relative to the last initParticleSystem call.
     */
    private long firstStartTime;

    private float[] particles;
    private VertexArray vertexArray;
    /**
     * Size of the particle ring. setMaxParticleCount changes it, and the float array and vertex
     * buffer are reallocated to match.
     */
    private int maxParticleCount = 50;
    /**
     * currentParticleCount is how many slots hold a particle and are drawn, never above
     * maxParticleCount. nextParticle is the slot the next spawn overwrites.
     */
    private int currentParticleCount;
    private int nextParticle;
    /**
     * -1 means no texture has been assigned yet.
     */
    private int textureId = -1;
    private final Random random = new Random();

    /**
     * Scratch arrays reused for every spawned particle. directionVector is replaced by the array
     * that ParticlesData returns, so it must have at least 4 elements for multiplyMV.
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

    private float scale;
    private int windowHeigth;
    private int windowWidth;

    private MatrixData matrixData;
    private Context mContext;
    private PicMoveData picMoveData = null;
    private ArrayList<ParticlesData> particlesDataList;
    private int[] gifTextures;

    /**
     * lastCurrent is the gif frame index. lastGifTime is the wall-clock millisecond of the last
     * frame advance.
     */
    int lastCurrent = 0;
    private float gifFrameTime = 100.0f;
    private long lastGifTime = 0;

    /**
     * Seconds on the draw clock when a spawn method last fired. addTest, timeTest and
     * addOneTimeParticles all read and reset it, so they throttle each other when mixed.
     */
    private float lastTime = 0;

    /**
     * Minimum gap in seconds for addOneTimeParticles. Integer.MAX_VALUE stored as a float keeps
     * that method from spawning until initParticlesData sets a real value.
     */
    private float onetimes = Integer.MAX_VALUE;
    private ParticlesAttr.ParticlesDataAttr pdAttr = null;

    RectF mCropRectF = new RectF(0, 0, 1, 1);


    /**
     * Compiles the center-particle shaders through the superclass, caches the window size and
     * scale, and allocates the particle ring before reading the shader locations from program.
     */
    public ParticleRotateProgram(Context context) {
        super(context, R.raw.vertex_particle_center_shader,
                R.raw.fragment_particle_center_shader);
        windowWidth = DensityUtil.getWindowWidth(context);
        windowHeigth = DensityUtil.getWindowHeigth(context);
        matrixData = new MatrixData();
        mContext = context;
        scale = WindowScaleUtil.getScale(mContext);
        initParticleSystem();
        uMatrixLocation = GLES20.glGetUniformLocation(program, U_MATRIX);
        uTimeLocation = GLES20.glGetUniformLocation(program, U_TIME);
        uTextureUnitLocation = GLES20.glGetUniformLocation(program,
                U_TEXTURE_UNIT);
        aPositionLocation = GLES20.glGetAttribLocation(program, A_POSITION);
        aColorLocation = GLES20.glGetAttribLocation(program, A_COLOR);
        aDirectionVectorLocation = GLES20.glGetAttribLocation(program,
                A_DIRECTION_VECTOR);
        aParticleStartTimeLocation = GLES20.glGetAttribLocation(program,
                A_PARTICLE_START_TIME);

        a_positionsize = GLES20.glGetAttribLocation(program,A_POSITIONSIZE);
        a_toleft = GLES20.glGetAttribLocation(program,A_TOLEFT);
        a_totop = GLES20.glGetAttribLocation(program,A_TOTOP);
    }

    private void addOneParticle(Geometry.Point position, int color, Geometry.Vector direction,
                                float particleStartTime,float particlePointsize) {
        // Offset is taken from nextParticle before it advances. For example, slot 3 starts at
        // float 39.
        int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
        int currentOffset = particleOffset;
        nextParticle++;

        // The count grows only until the ring is full; after that, new particles replace old ones
        // and the drawn count stays at maxParticleCount.
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++;
        }

        // Wraps the write index. With the default of 50, the 51st particle lands back in slot 0.
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }

        particles[particleOffset++] = position.x;
        particles[particleOffset++] = position.y;
        particles[particleOffset++] = position.z;

        particles[particleOffset++] = Color.red(color) / 255f;
        particles[particleOffset++] = Color.green(color) / 255f;
        particles[particleOffset++] = Color.blue(color) / 255f;

        particles[particleOffset++] = direction.x;
        particles[particleOffset++] = direction.y;
        particles[particleOffset++] = direction.z;

        particles[particleOffset++] = particleStartTime;
        particles[particleOffset++] = particlePointsize;
        // nextInt(1080) - 540 yields a pixel offset from -540 to 539, which toGLWidth converts
        // into GL units.
        int toleft = random.nextInt(1080)-540;
        particles[particleOffset++] = CoordinateConvert.toGLWidth(toleft);/**随机左右移动距离*/
        // The totop value is always 1 for particles added here.
        particles[particleOffset++] = 1f;
        // Only this particle's 13 floats are uploaded, starting at its own offset, rather than the
        // whole array.
        vertexArray.updateBuffer(particles,
                currentOffset, TOTAL_COMPONENT_COUNT);
    }

    /**
     * Spawns one batch of pdAttr.getCount() particles when more than onetimes seconds have passed
     * since lastTime, stamped with currentTime as their start.
     */
    public void addOneTimeParticles(float currentTime) {
        if (currentTime - lastTime <= onetimes) {
            return;
        }
        if (pdAttr != null) {
            // x is toGLX(nextInt(X1) * X2 + X3), and y is built the same way. For example, X1 =
            // 10, X2 = 100, X3 = 40 give pixel x values 40, 140 … 940. Each nextInt bound must be
            // positive, or Random throws IllegalArgumentException.
            ParticlesData particlesData = new ParticlesData(new Geometry.Point(
                    CoordinateConvert
                            .toGLX(random.nextInt(pdAttr.getRandonX1())
                                    * pdAttr.getRandonX2()
                                    + pdAttr.getRandonX3()), CoordinateConvert
                    .toGLY(random.nextInt(pdAttr.getRandonY1())
                            * pdAttr.getRandonY2() + pdAttr.getRandonY3()), 0),
                    Color.rgb(255, 255, 255), pdAttr.getDirection(),
                    pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0,
                    pdAttr.getCount(),random.nextInt(pdAttr.getSizeRandon1())*pdAttr.getSizeRandon2()+pdAttr.getSizeRandon3());
            addParticles(particlesData, currentTime);
        }
        // lastTime advances even when pdAttr is null, so the throttle keeps running without
        // spawning.
        lastTime = currentTime;
    }

    /**
     * Adds getCount() particles from one ParticlesData, all at its position, color and size and
     * stamped with its own start time. Each gets a separately jittered direction.
     */
    public void addParticles(ParticlesData particlesData) {
        float startTime = particlesData.getStartTime();
        int count = particlesData.getCount();
        float angleVariance = particlesData.getAngleVariance();
        float speedVariance = particlesData.getSpeedVariance();
        for (int i = 0; i < count; i++) {
            directionVector = particlesData.getDirectionVector();
            // Each Euler angle falls in [-angleVariance/2, angleVariance/2); for example, a
            // variance of 5 gives -2.5 to 2.5. setRotateEulerM takes these values in degrees.
            float angleRadiansX = (random.nextFloat() - 0.5f) * angleVariance;
            float angleRadiansY = (random.nextFloat() - 0.5f) * angleVariance;
            float angleRadiansZ = (random.nextFloat() - 0.5f) * angleVariance;
            Matrix.setRotateEulerM(rotationMatrix, 0, angleRadiansX,
                    angleRadiansY, angleRadiansZ);
            // Rotates the 4-component direction. A w of 0, as the spawners here pass, keeps the
            // result a pure direction.
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0,
                    directionVector, 0);
            // Speed factor in [1, 1 + speedVariance); with speedVariance 1, velocity is scaled by
            // between 1 and 2.
            float speedAdjustment = 1f + random.nextFloat() * speedVariance;
            Geometry.Vector thisDirection = new Geometry.Vector(resultVector[0] * speedAdjustment,
                    resultVector[1] * speedAdjustment, resultVector[2]
                    * speedAdjustment);

            addOneParticle(particlesData.getPosition(), particlesData.getColor(),
                    thisDirection, startTime, particlesData.getParticleSize());
        }
    }


    /**
     * Same jitter as the other overload, but every particle is stamped with currentTime instead of
     * the data's start time.
     */
    public void addParticles(ParticlesData particlesData, float currentTime) {
        int count = particlesData.getCount();
        float angleVariance = particlesData.getAngleVariance();
        float speedVariance = particlesData.getSpeedVariance();
        for (int i = 0; i < count; i++) {
            directionVector = particlesData.getDirectionVector();
            float angleRadiansX = (random.nextFloat() - 0.5f) * angleVariance;
            float angleRadiansY = (random.nextFloat() - 0.5f) * angleVariance;
            float angleRadiansZ = (random.nextFloat() - 0.5f) * angleVariance;
            Matrix.setRotateEulerM(rotationMatrix, 0, angleRadiansX,
                    angleRadiansY, angleRadiansZ);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0,
                    directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speedVariance;
            Geometry.Vector thisDirection = new Geometry.Vector(resultVector[0] * speedAdjustment,
                    resultVector[1] * speedAdjustment, resultVector[2]
                    * speedAdjustment);

            addOneParticle(particlesData.getPosition(), particlesData.getColor(),
                    thisDirection, currentTime, particlesData.getParticleSize());
        }
    }


    /**
     * Keeps the list and adds exactly one particle per entry, ignoring each entry's count and
     * using that entry's own start time.
     */
    public void addParticlesList(ArrayList<ParticlesData> particlesDataList) {
        this.particlesDataList = particlesDataList;
        for (int i = 0; i < particlesDataList.size(); i++) {
            ParticlesData particlesData = particlesDataList.get(i);
            float startTime = particlesData.getStartTime();
            float angleVariance = particlesData.getAngleVariance();
            float speedVariance = particlesData.getSpeedVariance();
            directionVector = particlesData.getDirectionVector();
            float angleRadiansX = (random.nextFloat() - 0.5f) * angleVariance;
            float angleRadiansY = (random.nextFloat() - 0.5f) * angleVariance;
            float angleRadiansZ = (random.nextFloat() - 0.5f) * angleVariance;
            Matrix.setRotateEulerM(rotationMatrix, 0, angleRadiansX,
                    angleRadiansY, angleRadiansZ);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0,
                    directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speedVariance;
            Geometry.Vector thisDirection = new Geometry.Vector(resultVector[0] * speedAdjustment,
                    resultVector[1] * speedAdjustment, resultVector[2]
                    * speedAdjustment);

            addOneParticle(particlesData.getPosition(), particlesData.getColor(),
                    thisDirection, startTime, particlesData.getParticleSize());
        }
    }

    /**
     * Called by drawFrame each frame; spawns one particle once more than 0.4 s has passed. The
     * size is scale * (nextInt(20) * 3 + 30), so a draw of 4 gives 42 * scale and the range is 30
     * to 87 times scale.
     */
    public void addTest(float currentTime) {

        if (currentTime - lastTime > 0.4f) {
            // x is random across the window width, y is toGLY(0), and the direction is (0, -0.2,
            // 0) with an angle variance of 5 and a speed variance of 1.
            ParticlesData particlesData = new ParticlesData(new Geometry.Point(
                    CoordinateConvert.toGLX(random.nextInt(windowWidth)),
                    CoordinateConvert.toGLY(0), 0),
                    Color.rgb(255, 255, 255), new float[]{0, -0.2f,
                    0, 0}, 5.0f, 1f, currentTime, 1,1*scale*(random.nextInt(20)*3f+30f));
            addParticles(particlesData);
            lastTime = currentTime;
        }
    }

    /**
     * Replaces the data with a zeroed array of the current capacity and resets both counters, so
     * the next spawn starts at slot 0.
     */
    public void clearParticle() {
        particles = null;
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        nextParticle = 0;
        currentParticleCount = 0;
        vertexArray.clearBuffer(particles);
    }

    public void draw() {
        // Only currentParticleCount points are drawn, so unwritten slots stay invisible; with zero
        // particles nothing is drawn.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
    }

    @Override
    public void drawFrame() {
        // Blends with source factor ONE and destination factor ONE_MINUS_SRC_ALPHA, which expects
        // color already multiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Elapsed time in seconds, passed both to addTest as the spawn time and to the shader as
        // u_Time.
        float currentTime = (System.nanoTime() - firstStartTime) / 1000000000f;
        addTest(currentTime);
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

    public int getPositionsizeLocation(){
        return a_positionsize;
    }

    public int getTexture() {
        return textureId;
    }

    /**
     * Cycles through the gif frame textures. It advances at most one frame per call and only after
     * more than gifFrameTime ms, so playback also depends on how often this is called. With no gif
     * frames loaded it returns the texture given by setTexture or setTextureId (-1 if none).
     */
    public int getTextureId() {
        if (gifTextures != null && gifTextures.length > 0) {
            long time = System.currentTimeMillis();
            // lastCurrent is incremented after a frame is read, so it can reach the array length;
            // wrapping before indexing also covers a reload with fewer frames.
            if (lastCurrent >= gifTextures.length) {
                lastCurrent = 0;
            }
            textureId = gifTextures[lastCurrent];
            if (time - lastGifTime > gifFrameTime) {
                lastCurrent++;
                lastGifTime = time;
            }
        }
        return textureId;
    }

    /**
     * Converts a screen-space rectangle to GL coordinates corner by corner, then asks
     * TextureRotationUtil for its coordinates with no rotation.
     */
    public float[] getVertices(RectF rect){
        return TextureRotationUtil.getImageCoordinateRotation(0,
                new RectF(CoordinateConvert.toGLX(rect.left),
                        CoordinateConvert.toGLY(rect.top),
                        CoordinateConvert.toGLX(rect.right),
                        CoordinateConvert.toGLY(rect.bottom)));
    }

    @Override
    public void initMatrix(float ratio) {
        // Orthographic view spanning x in [-ratio, ratio] and y in [-1, 1], with near and far
        // planes 1 and 10. The camera sits at z = 3 looking at the origin, so particles at z = 0
        // are 3 units away and inside the clip range.
        matrixData.setProjectOrtho(-ratio, ratio, -1, 1, 1, 10);
        matrixData.setCamera(0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    /**
     * Runs from the constructor. It allocates the ring at the current maxParticleCount and
     * restarts the draw clock.
     */
    public void initParticleSystem() {
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        vertexArray = new VertexArray(particles);
        firstStartTime = System.nanoTime();
    }

    public void initParticlesData(ParticlesAttr.ParticlesDataAttr particlesDataAttr) {
        pdAttr = particlesDataAttr;
        if (pdAttr != null) {
            // setMaxParticleCount reallocates the buffer and discards any live particles before
            // onetimes enables addOneTimeParticles.
            setMaxParticleCount(pdAttr.getMaxCount());
            onetimes = pdAttr.getOnetimes();
        }
    }

    public void loadGifTexture(Context c, String basePath,
                               String[] fileNameArrays, boolean fromSD) {
        // Frees the previous gif textures before allocating the new set, so repeated loads do not
        // leave orphaned GL textures.
        if (gifTextures != null) {
            GLES20.glDeleteTextures(gifTextures.length, gifTextures, 0);
        }
        gifTextures = new int[fileNameArrays.length];
        for (int i = 0; i < fileNameArrays.length; i++) {
            Bitmap bitmap = ConfigUtil.loadBitmap(c, basePath, fileNameArrays[i], fromSD);
            // A bitmap that fails to load leaves 0 in its slot; getTextureId will bind texture 0
            // for that frame.
            if (bitmap != null) {
                gifTextures[i] = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
            }
        }
    }

    public void loadGifTexture(int[] gifRes) {
        if (gifTextures != null) {
            GLES20.glDeleteTextures(gifTextures.length, gifTextures, 0);
        }
        gifTextures = new int[gifRes.length];
        for (int i = 0; i < gifRes.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(
                    mContext.getResources(), gifRes[i]);
            if (bitmap != null) {
                gifTextures[i] = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
            }
        }
    }

    public void popMatrix() {
        matrixData.popMatrix();
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    public void setAttrib() {
        // Byte-stride pointers at float offsets 0, 3, 6, 9, 10, 11 and 12, matching the write
        // order in addOneParticle. The last four attributes are one float each.
        vertexArray.setVertexAttribPointer(0, getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT,
                getColorAttributeLocation(), COLOR_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT
                        + COLOR_COMPONENT_COUNT,
                getDirectionVectorAttributeLocation(), VECTOR_COMPONENT_COUNT,
                STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT
                        + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT,
                getParticleStartTimeAttributeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT
                        + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT+PARTICLE_START_TIME_COMPONENT_COUNT,
                getPositionsizeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT
                        + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT+PARTICLE_START_TIME_COMPONENT_COUNT+PARTICLE_TOLEFT,
                a_toleft,
                PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT
                        + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT+PARTICLE_START_TIME_COMPONENT_COUNT+PARTICLE_TOLEFT+PARTICLE_TOTOP,
                a_totop,
                PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
    }

    public void setDrawData(PicMoveData picMoveData) {
        this.picMoveData = picMoveData;
    }

    public void setGifFrameTime(float time) {
        gifFrameTime = time;
    }


    /**
     * Drops every existing particle, because the array, the vertex buffer and both counters are
     * replaced.
     */
    public void setMaxParticleCount(int maxParticleCount) {
        this.maxParticleCount = maxParticleCount;
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        vertexArray = new VertexArray(particles);
        nextParticle = currentParticleCount = 0;
    }

    public void setRotation(float angle) {
        matrixData.rotate(angle, 0f, 0f, 1f);
    }

    public void setTexture(Bitmap bm) {
        textureId = OpenGLUtils.loadTexture(bm, OpenGLUtils.NO_TEXTURE);
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setTranslate(float x, float y, float z) {
        matrixData.translate(x, y, z);
    }


    public void setUniforms(float currentTime) {
        // Uploads the combined matrix from matrixData, the time, and the texture on unit 0.
        // Because getTextureId is called here, gif frames advance once per draw at most.
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false,
                getFinalMatrix(), 0);
        GLES20.glUniform1f(uTimeLocation, currentTime);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId());
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }

    /**
     * Spawns one particle every 0.1 s near y = windowHeigth - nextInt(100), with x from
     * nextInt(1080). An angle variance of 0 leaves the direction (0, 0.2, 0) unrotated. The size
     * ranges from 15 to 33 and is not multiplied by scale.
     */
    public void timeTest(float currentTime) {
        if (currentTime - lastTime > 0.1f) {
            ParticlesData particlesData = new ParticlesData(new Geometry.Point(
                    CoordinateConvert.toGLX(random
                            .nextInt(1080)),
                    CoordinateConvert.toGLY(windowHeigth
                            - random.nextInt(100)), 0),
                    Color.rgb(255, 255, 255), new float[]{0, 0.2f, 0, 0},
                    0f, 1f, currentTime, 1,random.nextInt(10)*2f+15f);
            addParticles(particlesData);
            lastTime = currentTime;
        }
    }
}
