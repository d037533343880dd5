/*
 * Renders a ring buffer of textured point-sprite particles with OpenGL ES 2.0 and spawns them at
 * touch positions. The constructor sizes a rectangle at the screen centre, feeds it to a
 * MatrixData, allocates the CPU particle array and its VertexArray, and looks up shader locations.
 * The calls that follow use that inherited program handle, so construction must happen where the
 * GL context is current. initProgram or initZipProgram then loads a texture and applies a
 * ParticlesDataAttr: capacity, spawn interval, alpha and scale rates, and blend factors. Touch
 * events go through addOneTimeParticles into addParticles and addOneParticle, which write 11-float
 * records and upload each one. drawFrame then draws every live record as a point using seconds
 * elapsed since firstStartTime, while writeJsonString and writeTexture save the configuration and
 * texture.
 */
package com.nordetix.livewp.program.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.Constant;
import com.nordetix.livewp.bean.ParticlesAttr;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.ParticlesData;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.data.VertexArray;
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

/**
 * 触摸生成粒子的程序
 */

public class MoveParticleProgram extends TouchProgram {
    /**
     * Size of a Java float in bytes, used only to turn a component count into the byte stride.
     */
    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_COMPONENT_COUNT = 3;//坐标
    private static final int COLOR_COMPONENT_COUNT = 3;//颜色
    private static final int VECTOR_COMPONENT_COUNT = 3;//向量
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;//粒子开始动画时间
    /**
     * One float per particle holding its point size, the last field of each record.
     */
    private static final int PARTICLE_POINTSIZE = 1;
    //总包含属性个数 (xyz rgb dvx dvy dvz firsttime pointSize)
    private static final int TOTAL_COMPONENT_COUNT = POSITION_COMPONENT_COUNT
            + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT + PARTICLE_POINTSIZE;

    /**
     * (3 + 3 + 3 + 1 + 1) * 4 = 44 bytes, which equals TOTAL_COMPONENT_COUNT * BYTES_PER_FLOAT; it
     * must match the write order in addOneParticle and the offsets in setAttrib.
     */
    private static final int STRIDE = (POSITION_COMPONENT_COUNT
            + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT + PARTICLE_POINTSIZE) * BYTES_PER_FLOAT;
    private final Random random = new Random();
    /**
     * Scratch buffers reused for every spawned particle; directionVector is later reassigned to
     * the array returned by ParticlesData, so its initial 4 floats are only a placeholder.
     */
    private float[] rotationMatrix = new float[16];
    private float[] directionVector = new float[4];
    private float[] resultVector = new float[4];
    private ArrayList<ParticlesData> particlesDataList;
    private VertexArray vertexArray;
    /**
     * CPU copy of all particle records, maxParticleCount * 11 floats, mirrored into vertexArray
     * slice by slice.
     */
    private float[] particles;
    /**
     * Saturates at maxParticleCount, so draw() never reads beyond the slots that have been
     * written.
     */
    private int currentParticleCount;//当前的粒子数
    /**
     * Ring-buffer write slot; it wraps to 0 at maxParticleCount, so once full the oldest particle
     * is overwritten.
     */
    private int nextParticle;//下一个需要写入的粒子位置
    protected final String U_MATRIX = "u_Matrix";
    protected final String U_COLOR = "u_Color";
    protected final String U_TEXTURE_UNIT = "u_TextureUnit";
    protected final String U_TIME = "u_Time";
    private int uMatrixLocation;
    private int uTimeLocation;
    private int uTextureUnitLocation;
    protected final String A_POSITION = "a_Position";
    protected final String A_COLOR = "a_Color";
    protected final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";
    protected final String A_DIRECTION_VECTOR = "a_DirectionVector";
    protected final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
    protected final String A_POSITIONSIZE = "aPositionSize";
    private int aPositionLocation;
    private int aColorLocation;
    private int aDirectionVectorLocation;
    private int aParticleStartTimeLocation;
    private int a_positionsize;
    /**
     * Default capacity until setMaxParticleCount or initParticlesData replaces it.
     */
    private int maxParticleCount = 50;
    private RectF mWindowRect;
    private int windowWidth;
    private int windowHeigth;
    /**
     * -1 until one of the texture loaders succeeds; setUniforms binds whatever value is held here.
     */
    private int textureId = -1;
    private int alphaRateHandle;
    private int scaleRateHandle;
    /**
     * Uploaded each frame as the alphaRate and scaleRate uniforms and overwritten by
     * initParticlesData.
     */
    private float alphaRate = 3.0f;
    private float scaleRate = 0.0f;
    private PicMoveData picMoveData = null;
    /**
     * Shared throttle clock in seconds. Every spawning method compares against it and resets it,
     * so mixing them throttles them against each other.
     */
    private float lastTime = 0.0f;
    /**
     * Integer.MAX_VALUE stored as a float, so time - lastTime cannot exceed it for any realistic
     * elapsed time, and touch spawning stays off until initParticlesData supplies a real interval.
     */
    private float onetimes = Integer.MAX_VALUE;
    private ParticlesAttr.ParticlesDataAttr pdAttr;
    /**
     * nanoTime origin. drawFrame and onTouchEvent both subtract it and divide by 1e9, so particle
     * start times and u_Time share one clock in seconds.
     */
    private long firstStartTime;
    private MatrixData matrixData;

    /**
     * Uses the built-in time/alpha particle shader pair; the other constructor accepts custom
     * shaders that must expose the same uniform and attribute names.
     */
    public MoveParticleProgram(Context context) {
        super(context, R.raw.vertex_particle_timealpha_shader, R.raw.fragment_particle_timealpha_shader);
        initData(context);
    }

    public MoveParticleProgram(Context context, int vertexShaderResId, int fragmentShaderResId) {
        super(context, vertexShaderResId, fragmentShaderResId);
        initData(context);
    }

    /**
     * controlBmpWidth and controlBmpHeight are declared further down, but field initializers run
     * before this body, so they are already 200 here. On a 1080x1920 screen the rect is (340, 760,
     * 740, 1160) after integer halving.
     */
    private void initData(Context context) {
        windowWidth = DensityUtil.getWindowWidth(context);
        windowHeigth = DensityUtil.getWindowHeigth(context);
        mWindowRect = new RectF(windowWidth / 2 - controlBmpWidth, windowHeigth / 2 - controlBmpHeight, windowWidth / 2 + controlBmpWidth, windowHeigth / 2 + controlBmpHeight);
        matrixData = new MatrixData();
        matrixData.initRect(mWindowRect);
        initParticleSystem();
        uMatrixLocation = GLES20.glGetUniformLocation(program, U_MATRIX);
        uTimeLocation = GLES20.glGetUniformLocation(program, U_TIME);
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);
        aPositionLocation = GLES20.glGetAttribLocation(program, A_POSITION);
        aColorLocation = GLES20.glGetAttribLocation(program, A_COLOR);
        aDirectionVectorLocation = GLES20.glGetAttribLocation(program, A_DIRECTION_VECTOR);
        aParticleStartTimeLocation = GLES20.glGetAttribLocation(program, A_PARTICLE_START_TIME);
        a_positionsize = GLES20.glGetAttribLocation(program, A_POSITIONSIZE);
        // These two uniforms are looked up by literal name rather than through the constants
        // above. A shader lacking them yields -1, and the later glUniform1f calls on -1 are
        // ignored by GL.
        alphaRateHandle = GLES20.glGetUniformLocation(program, "alphaRate");
        scaleRateHandle = GLES20.glGetUniformLocation(program, "scaleRate");
    }


    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getColorAttributeLocation() {
        return aColorLocation;
    }

    public int getDirectionVectorAttributeLocation() {
        return aDirectionVectorLocation;
    }

    public int getPositionsizeLocation() {
        return a_positionsize;
    }

    public int getParticleStartTimeAttributeLocation() {
        return aParticleStartTimeLocation;
    }

    public long getFirstStartTime() {
        return firstStartTime;
    }


    /**
     * Takes the write offset before advancing nextParticle. With a capacity of 3, the writes go to
     * slots 0, 1 and 2, nextParticle wraps to 0, and a fourth particle overwrites slot 0 while
     * currentParticleCount stays at 3.
     */
    private void addOneParticle(Geometry.Point position,
                                int color, Geometry.Vector direction, float particleStartTime, float particleSize) {
        final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
        nextParticle++;
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++;
        }
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }

        int currentOffset = particleOffset;
        // Field order must match setAttrib: position, color, direction, start time, size.
        particles[currentOffset++] = position.x;
        particles[currentOffset++] = position.y;
        particles[currentOffset++] = position.z;
        // Color channels arrive as 0 to 255 and are stored normalised to 0 to 1, so 255 becomes
        // 1.0.
        particles[currentOffset++] = Color.red(color) / 255f;//red
        particles[currentOffset++] = Color.green(color) / 255f;//green
        particles[currentOffset++] = Color.blue(color) / 255f;//blue
        particles[currentOffset++] = direction.x;
        particles[currentOffset++] = direction.y;
        particles[currentOffset++] = direction.z;
        particles[currentOffset++] = particleStartTime;
        particles[currentOffset++] = particleSize;
        // Only the 11 floats just written are pushed to the vertex buffer, not the whole array.
        vertexArray.updateBuffer(particles, particleOffset, TOTAL_COMPONENT_COUNT);

    }

    /**
     * For each of count particles, rotates the base direction by three random Euler angles. Each
     * angle lies in [-varianceAngle/2, varianceAngle/2) degrees, so 5 gives ±2.5°. The result is
     * scaled by a factor in [1, 1 + varianceSpeed), so 1 gives 1 to 2. Position, color, start time
     * and size are shared by the whole batch.
     */
    public void addParticles(ParticlesData pData) {
        final float currentTime = pData.getStartTime();
        final int count = pData.getCount();
        final float varianceAngle = pData.getAngleVariance();
        final float varianceSpeed = pData.getSpeedVariance();
        for (int i = 0; i < count; i++) {
            // multiplyMV reads four floats from this array, so getDirectionVector must return at
            // least 4 elements; w = 0 keeps it a pure direction.
            directionVector = pData.getDirectionVector();
            Matrix.setRotateEulerM(rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * varianceAngle,
                    (random.nextFloat() - 0.5f) * varianceAngle,
                    (random.nextFloat() - 0.5f) * varianceAngle);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0,
                    directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * varianceSpeed;
            Geometry.Vector thisDirection =
                    new Geometry.Vector(
                            resultVector[0] * speedAdjustment,
                            resultVector[1] * speedAdjustment,
                            resultVector[2] * speedAdjustment);
            addOneParticle(pData.getPosition(), pData.getColor(),
                    thisDirection, currentTime, pData.getParticleSize());
        }
    }

    /**
     * Same spread logic as the other overload, but the caller supplies the start time. The touch
     * spawners build ParticlesData with a 0 start time and rely on this argument instead.
     */
    public void addParticles(ParticlesData pData, float time) {
        final int count = pData.getCount();
        final float varianceAngle = pData.getAngleVariance();
        final float varianceSpeed = pData.getSpeedVariance();
        for (int i = 0; i < count; i++) {
            directionVector = pData.getDirectionVector();
            Matrix.setRotateEulerM(rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * varianceAngle,
                    (random.nextFloat() - 0.5f) * varianceAngle,
                    (random.nextFloat() - 0.5f) * varianceAngle);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0,
                    directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * varianceSpeed;
            Geometry.Vector thisDirection =
                    new Geometry.Vector(
                            resultVector[0] * speedAdjustment,
                            resultVector[1] * speedAdjustment,
                            resultVector[2] * speedAdjustment);
            addOneParticle(pData.getPosition(), pData.getColor(),
                    thisDirection, time, pData.getParticleSize());
        }
    }

    /**
     * At most once per 0.05 s of the supplied time, emits 3 white particles at the converted
     * screen point. They head along (0, -0.2, 0) with 5° angle and 1 speed variance, and their
     * size is 30 + nextInt(20) * 3, which ranges from 30 to 87.
     */
    public void moveTest(float time, float x, float y) {
        if (time - lastTime > 0.05f) {
            Geometry.Point point = new Geometry.Point(CoordinateConvert.toGLX(x), CoordinateConvert.toGLY(y), 0f);
            int color = Color.rgb(255, 255, 255);
            float random1 = random.nextInt(20);
            addParticles(new ParticlesData(point, color, new float[]{0.0f, -0.2f, 0f, 0f},
                    5f, 1f, time, 3, 30 + random1 * 3));
            lastTime = time;
        }
    }

    /**
     * Throttled by onetimes, emits count batches of pdAttr.getCount() particles each. Every batch
     * draws its own size as nextInt(r1) * r2 + r3, and nextInt throws if getSizeRandon1() is not
     * positive.
     */
    public void addMoreTimeParticles(final float time, final float fx, final float fy, final int count) {
        if (time - lastTime > onetimes) {
            if (pdAttr != null) {
                for (int i = 0; i < count; i++) {
                    addParticles(new ParticlesData(new Geometry.Point(CoordinateConvert.toGLX(fx), CoordinateConvert.toGLY(fy), 0f),
                            Color.rgb(255, 255, 255), pdAttr.getDirection(), pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0f, pdAttr.getCount(), random.nextInt(pdAttr.getSizeRandon1()) * pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3()), time);
                }
            }
            // Reset even when pdAttr is null, so the throttle still advances without spawning
            // anything.
            lastTime = time;
        }
    }

    /**
     * Single-batch version used by touch input. With onetimes = 0.1 and lastTime = 0, events at
     * 0.05 and 0.18 are skipped, while events at 0.12 and 0.25 spawn.
     */
    public void addOneTimeParticles(final float time, final float fx, final float fy) {
        if (time - lastTime > onetimes) {
            if (pdAttr != null) {
                addParticles(new ParticlesData(new Geometry.Point(CoordinateConvert.toGLX(fx), CoordinateConvert.toGLY(fy), 0f),
                        Color.rgb(255, 255, 255), pdAttr.getDirection(), pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0f, pdAttr.getCount(), random.nextInt(pdAttr.getSizeRandon1()) * pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3()), time);
            }
            lastTime = time;
        }
    }

    /**
     * Every 0.5 s, emits one particle at the GL origin with x drift in [-0.05, 0.05), y speed 0.1
     * and a size of 15 to 33.
     */
    public void timeTest(float time) {
        if (time - lastTime > 0.5f) {
            addParticles(new ParticlesData(new Geometry.Point(0f, 0f, 0f),
                    Color.rgb(255, 255, 255), new float[]{random.nextFloat() * 0.1f - 0.05f, 0.1f, 0f, 0f},
                    0f, 1f, time, 1, 15 + random.nextInt(10) * 2));
            lastTime = time;
        }
    }

    /**
     * Every 0.2 s, emits one particle at a random screen x from 0 to 1079 on screen row 0. It
     * moves along (0, -0.2, 0) with a size of 30 to 87.
     */
    public void addTest(float time) {
        if (time - lastTime > 0.2f) {
            addParticles(new ParticlesData(new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(1080)), CoordinateConvert.toGLY(0), 0f),
                    Color.rgb(255, 255, 255), new float[]{0.0f, -0.2f, 0f, 0f},
                    5f, 1f, time, 1, 30 + random.nextInt(20) * 3));
            lastTime = time;
        }
    }

    public void setDrawData(PicMoveData data) {
        picMoveData = data;
    }

    /**
     * Reallocates both the array and the VertexArray, so every existing particle is dropped and
     * the ring indices restart at 0; firstStartTime is left unchanged.
     */
    public void setMaxParticleCount(int maxParticleCount) {
        this.maxParticleCount = maxParticleCount;
        particles = new float[this.maxParticleCount * TOTAL_COMPONENT_COUNT];
        vertexArray = new VertexArray(particles);
        nextParticle = currentParticleCount = 0;
    }

    /**
     * Emits exactly one particle per list entry, each using that entry's own start time, position
     * and spread, regardless of the entry's count.
     */
    public void addParticlesList(ArrayList<ParticlesData> dataList) {
        particlesDataList = dataList;
        for (int i = 0; i < dataList.size(); i++) {
            ParticlesData pData = dataList.get(i);
            final float currentTime = pData.getStartTime();
            final float varianceAngle = pData.getAngleVariance();
            final float varianceSpeed = pData.getSpeedVariance();
            directionVector = pData.getDirectionVector();
            Matrix.setRotateEulerM(rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * varianceAngle,
                    (random.nextFloat() - 0.5f) * varianceAngle,
                    (random.nextFloat() - 0.5f) * varianceAngle);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0,
                    directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * varianceSpeed;
            Geometry.Vector thisDirection =
                    new Geometry.Vector(
                            resultVector[0] * speedAdjustment,
                            resultVector[1] * speedAdjustment,
                            resultVector[2] * speedAdjustment);
            addOneParticle(pData.getPosition(), pData.getColor(),
                    thisDirection, currentTime, pData.getParticleSize());
        }
    }

    /**
     * Allocates storage at the current capacity and restarts the clock origin, so start times
     * recorded before this call no longer line up with u_Time.
     */
    public void initParticleSystem() {
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        vertexArray = new VertexArray(particles);
        firstStartTime = System.nanoTime();
    }

    /**
     * Loads the texture from the zip root, using the attr's texture name as the folder, then
     * applies particle settings. It then restores the saved scale, rotation and translation
     * matrices, which initProgram does not do.
     */
    public void initZipProgram(Context context, String rootPath, ParticlesAttr attr) {
        mParticlesAttr = attr;
        ParticlesAttr.ParticlesDataAttr pattr = attr.getParticlesData();
        loadZipTexture(context, rootPath, attr.getTexture(), attr.isDownload());
        initParticlesData(pattr);
        matrixData.setsMatrix(mParticlesAttr.getsMatrix());
        matrixData.setrMatrix(mParticlesAttr.getrMatrix());
        matrixData.settMatrix(mParticlesAttr.gettMatrix());
    }

    public void initProgram(Context context, ParticlesAttr attr) {
        mParticlesAttr = attr;
        ParticlesAttr.ParticlesDataAttr pattr = attr.getParticlesData();
        // Loads from Constant.PARTIAL_DIR with an empty folder; if the bitmap is null, textureId
        // keeps its previous value.
        setTexture(context, "", attr.getTexture(), attr.isDownload());
        initParticlesData(pattr);
    }

    /**
     * A null attr leaves capacity, rates and blend factors untouched, but still clears pdAttr,
     * which stops the touch spawners from emitting.
     */
    public void initParticlesData(ParticlesAttr.ParticlesDataAttr attr) {
        pdAttr = attr;
        if (pdAttr != null) {
            setMaxParticleCount(pdAttr.getMaxCount());
            onetimes = pdAttr.getOnetimes();
            alphaRate = pdAttr.getAlphaRate();
            // sfactor and dfactor are inherited fields consumed by glBlendFunc in drawFrame.
            sfactor = pdAttr.getSfactor();
            dfactor = pdAttr.getDfactor();
            scaleRate = pdAttr.getScaleRate();
        }
    }

    /**
     * Replaces the array with a zeroed one and resets both indices, so draw() emits nothing until
     * new particles arrive.
     */
    public void clearParticle() {
        particles = null;
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        nextParticle = 0;
        currentParticleCount = 0;
        vertexArray.clearBuffer(particles);
    }

    /**
     * The sampler is pointed at texture unit 0, matching the glActiveTexture call just before the
     * bind.
     */
    public void setUniforms(float time) {
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, getFinalMatrix(), 0);
        GLES20.glUniform1f(uTimeLocation, time);
        GLES20.glUniform1f(alphaRateHandle, alphaRate);
        GLES20.glUniform1f(scaleRateHandle, scaleRate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }

    /**
     * Offsets are counted in floats (0, 3, 6, 9, 10) while STRIDE is in bytes. Each offset is the
     * sum of the component counts before it, mirroring the record layout in addOneParticle.
     */
    public void setAttrib() {
        vertexArray.setVertexAttribPointer(
                0,
                getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT,
                STRIDE
        );
        vertexArray.setVertexAttribPointer(
                POSITION_COMPONENT_COUNT,
                getColorAttributeLocation(),
                COLOR_COMPONENT_COUNT,
                STRIDE
        );
        vertexArray.setVertexAttribPointer(
                POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT,
                getDirectionVectorAttributeLocation(),
                VECTOR_COMPONENT_COUNT,
                STRIDE
        );
        vertexArray.setVertexAttribPointer(
                POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT
                        + VECTOR_COMPONENT_COUNT,
                getParticleStartTimeAttributeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT,
                STRIDE
        );
        vertexArray.setVertexAttribPointer(
                POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT
                        + VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT,
                getPositionsizeLocation(),
                PARTICLE_POINTSIZE,
                STRIDE
        );
    }

    /**
     * Slots fill from 0 upward before the ring wraps, so the first currentParticleCount vertices
     * are always written records.
     */
    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
    }

    @Override
    public void drawFrame() {
        // Blend factors come from initParticlesData and are applied before the draw call that
        // depends on them.
        GLES20.glBlendFunc(sfactor, dfactor);
        final float currentTime = (System.nanoTime() - firstStartTime) / 1000000000f;
        // useProgram must come before setUniforms, because glUniform calls apply to the program
        // currently in use.
        useProgram();
        setUniforms(currentTime);
        setAttrib();
        draw();
    }

    @Override
    public RectF getSourceRect() {
        return mWindowRect;
    }

    @Override
    public float[] getFinalMatrix() {
        return matrixData.getFinalMatrix();
    }

    /**
     * Orthographic view with x from -ratio to ratio, y from -1 to 1 and depth from 1 to 10. The
     * camera sits at z = 3 looking at the origin, so particles spawned at z = 0 lie at depth 3,
     * inside that range.
     */
    @Override
    public void initMatrix(float ratio) {
        matrixData.setProjectOrtho(-ratio, ratio, -1f, 1f, 1f, 10f);
        matrixData.setCamera(0f, 0f, 3f, 0f, 0f, 0f, 0f, 1.0f, 0f);
    }

    /**
     * Handle box size in pixels, also used as the half-extent of mWindowRect in initData.
     */
    private int controlBmpWidth = 200;
    private int controlBmpHeight = 200;

    /**
     * Builds a 200x200 box around the touch and tests whether it contains the projected points at
     * entries 0-1 and 4-5 of getDstPs(). The scale point is tested first, so if both fall inside,
     * CTR_SCALE wins.
     */
    @Override
    public int isOnControl(int x, int y) {
        float[] vertexArray = matrixData.getDstPs();
        Rect drawRect = new Rect(x - controlBmpWidth / 2, y - controlBmpHeight / 2,
                x + controlBmpWidth / 2, y + controlBmpHeight / 2);
        float leftUpX = CoordinateConvert.toScreenX(vertexArray[0]);
        float leftUpY = CoordinateConvert.toScreenY(vertexArray[1]);
        float rightDownX = CoordinateConvert.toScreenX(vertexArray[4]);
        float rightDownY = CoordinateConvert.toScreenY(vertexArray[5]);
        if (drawRect.contains((int) rightDownX, (int) rightDownY)) {
            return CTR_SCALE;
        } else if (drawRect.contains((int) leftUpX, (int) leftUpY)) {
            return CTR_DELETE;
        }
        return CTR_NONE;
    }

    /**
     * Set by onDown from the handle test.
     */
    boolean isOnControl;

    /**
     * Records the handle hit before forwarding the event, so the MatrixData state and the hit flag
     * describe the same touch.
     */
    public void onDown(MotionEvent event) {
        isOnControl = isOnControl((int) event.getX(), (int) event.getY()) != CTR_NONE;
        matrixData.onDownEnent(event);
    }

    /**
     * DOWN and MOVE both spawn through the onetimes throttle; every other action value is ignored.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                addOneTimeParticles((System.nanoTime() - firstStartTime) / 1000000000f, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addOneTimeParticles((System.nanoTime() - firstStartTime) / 1000000000f, event.getX(), event.getY());
                break;
        }
    }

    public void onUp(MotionEvent event) {

    }

    public void onMove(MotionEvent event) {
        matrixData.translate(event);
    }

    public void onRotate(MotionEvent event) {
        matrixData.rotate(event);
    }

    public void setTranslate(float x, float y, float z) {
        matrixData.translate(x, y, z);
    }

    public void onScale(MotionEvent event) {
        matrixData.scale(event);
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    public void popMatrix() {
        matrixData.popMatrix();
    }

    @Override
    public int getProgramType() {
        return 100;
    }

    public Region getDrawRegion() {
        return matrixData.getDrawRegion();
    }

    /**
     * If loadDiyBitmap returns null, the current textureId is kept.
     */
    public void setTexture(Context context, String folder, String textureName, boolean isDownLoad) {
        Bitmap bitmap = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, folder, textureName, isDownLoad);
        if (bitmap != null) {
            textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
        }
    }

    public int getTexture() {
        return textureId;
    }

    public void setTextureId(int sTextureId) {
        textureId = sTextureId;
    }

    /**
     * Loads by root path and folder; a null bitmap leaves textureId unchanged.
     */
    public void loadZipTexture(Context context, String rootPath, String folder, boolean isDownLoad) {
        Bitmap bitmap = ConfigUtil.loadBitmap(context, rootPath, folder, isDownLoad);
        if (bitmap != null) {
            textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
        }
    }

    public void setTexture(Bitmap bitmap) {
        textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    /**
     * Always reports no hit.
     */
    @Override
    public boolean isOnTouch(MotionEvent event) {
        return false;
    }

    /**
     * Rotates about the z axis, the axis facing the camera set in initMatrix.
     */
    public void setRotation(float angle) {
        matrixData.rotate(angle, 0, 0, 1);
    }

    /**
     * Forces the download flag to true only while serialising, copies in the current matrices,
     * then restores the flag. A write IOException is printed and swallowed, so callers get no
     * signal of failure.
     */
    @Override
    public void writeJsonString(String rootPath, String jsonName) {
        if (mParticlesAttr != null) {
            boolean isDownload = mParticlesAttr.isDownload();
            mParticlesAttr.setDownload(true);
            mParticlesAttr.setsMatrix(matrixData.getsMatrix());
            mParticlesAttr.settMatrix(matrixData.gettMatrix());
            mParticlesAttr.setrMatrix(matrixData.getrMatrix());
            String json = GsonUtil.objectToJson(mParticlesAttr);
            mParticlesAttr.setDownload(isDownload);
            String absolutePath = new File(rootPath, jsonName).getAbsolutePath();
            try {
                FileUtil.writeSdcardFile(absolutePath, json);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the bitmap by the stored texture name with the current download flag and passes it
     * to writeBitmap under that same name.
     */
    @Override
    public void writeTexture(Context context, String rootPath) {
        if (mParticlesAttr != null) {
            String texture = mParticlesAttr.getTexture();
            Bitmap bitmap = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, "", texture, mParticlesAttr.isDownload());
            writeBitmap(rootPath, texture, bitmap);
        }
    }

    /**
     * Set only by initProgram and initZipProgram; while it is null, both write methods do nothing.
     */
    private ParticlesAttr mParticlesAttr;
}
