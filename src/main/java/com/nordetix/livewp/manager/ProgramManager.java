/*
 * Turns a wallpaper's effect configuration into configured drawing programs. putProgramData reads
 * the main config JSON. For each listed entry, getProgram parses that entry's own JSON into an
 * attribute bean, builds the program class matching its numeric type, and hands both to an init
 * method that loads textures and sets vertices or motion data as that type needs. Finished
 * programs go to the EffectProgramsControl: types 100 and above into its touch-effect slot, the
 * rest into its normal list. All methods are static and the class keeps no state between calls.
 */
package com.nordetix.livewp.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nordetix.livewp.bean.AlphaChangeAttr;
import com.nordetix.livewp.bean.DrawBitmapAttr;
import com.nordetix.livewp.bean.MoveBitmapAttr;
import com.nordetix.livewp.bean.MoveControlAttr;
import com.nordetix.livewp.bean.MoveGifAttr;
import com.nordetix.livewp.bean.ParticlesAttr;
import com.nordetix.livewp.bean.ProgramConfig;
import com.nordetix.livewp.control.EffectProgramsControl;
import com.nordetix.livewp.control.TouchProgramsControl;
import com.nordetix.livewp.data.MoveControlDataArray;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.program.AlphaChangeProgram;
import com.nordetix.livewp.program.BaseProgram;
import com.nordetix.livewp.program.DrawBitmapProgram;
import com.nordetix.livewp.program.MoveBitmapProgram;
import com.nordetix.livewp.program.MoveControlProgram;
import com.nordetix.livewp.program.MoveGifProgram;
import com.nordetix.livewp.program.ParticleShaderProgram;
import com.nordetix.livewp.program.edit.AllScreenParticleProgram;
import com.nordetix.livewp.program.edit.MoveParticleProgram;
import com.nordetix.livewp.program.edit.TouchAlphaShowProgram;
import com.nordetix.livewp.utils.GsonUtil;
import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.RectUtil;

import java.util.ArrayList;

/**
 * 程序管理类,用于根据配置文件的信息生成相应的Program在渲染线程中绘制图像
 */
public class ProgramManager {

    /**
     * 根据不同的配置类型生成不同的的绘制对象
     *
     * @param context        上下文对象
     * @param wallpaperName  壁纸名,即配置文件和资源图片所在的目录名
     * @param fileName       配置文件的文件名,主要用于读取对应的配置文件
     * @param type           配置类型,主要是区分AE导出的特效文件种类,如手指点击特效,零散质点等
     */
    public static BaseProgram getProgram(Context context, int type,String wallpaperName, String fileName,boolean isOnlineRes) throws Resources.NotFoundException, Exception {
        // Starts as a bare DrawBitmapProgram, so an unknown type still returns a non-null program
        // that has had no attributes applied; each matching case replaces it.
        BaseProgram program = new DrawBitmapProgram(context);
        switch (type) {
            case 0://移动的图片
                // Each case reads the entry's JSON through ConfigUtil.getProgramJson and parses it
                // with Gson into the bean its program expects. The initProgramData overload is
                // picked at compile time by the bean's static type. Load or parse exceptions are
                // thrown to the caller, and a null bean leaves the new program unconfigured
                // because every init method checks for null.
                DrawBitmapAttr bitmapAttr = GsonUtil.<DrawBitmapAttr>jsonToBean(ConfigUtil.getProgramJson(context, wallpaperName,fileName,isOnlineRes,false),
                        DrawBitmapAttr.class);
                program = new DrawBitmapProgram(context);
                initProgramData(context, wallpaperName, bitmapAttr, program,isOnlineRes);
                break;
            case 1://移动的多张相同的图片
                MoveBitmapAttr moveBitmapAttr = GsonUtil.<MoveBitmapAttr>jsonToBean(ConfigUtil.getProgramJson(context, wallpaperName, fileName,isOnlineRes,false),
                        MoveBitmapAttr.class);
                program = new MoveBitmapProgram(context);
                initProgramData(context, wallpaperName, moveBitmapAttr, program,isOnlineRes);
                break;
            case 2://移动的GIF动画
                MoveGifAttr gifAttr = GsonUtil.<MoveGifAttr>jsonToBean(ConfigUtil.getProgramJson(context, wallpaperName, fileName,isOnlineRes,false),
                        MoveGifAttr.class);
                program = new MoveGifProgram(context);
                initProgramData(context, wallpaperName, gifAttr, program,isOnlineRes);
                break;
            case 3://移动的粒子,平均分布整个屏幕
                ParticlesAttr particlesAttr = GsonUtil.<ParticlesAttr>jsonToBean(ConfigUtil.getProgramJson(context, wallpaperName, fileName,isOnlineRes,false),
                        ParticlesAttr.class);
                program = new ParticleShaderProgram(context);
                initProgramData(context, wallpaperName, particlesAttr, program,isOnlineRes);
                break;
            case 8://移动的图片,全部动作由运动控制值控制
                MoveControlAttr moveControlAttr = GsonUtil.<MoveControlAttr>jsonToBean(ConfigUtil.getProgramJson(context, wallpaperName, fileName,isOnlineRes,false),
                        MoveControlAttr.class);
                program = new MoveControlProgram(context);
                // Type 8 does not use an initProgramData overload; its motion data is built as a
                // MoveControlDataArray from the attribute.
                initMoveControlProgramData(context, wallpaperName, moveControlAttr, program,isOnlineRes);
                break;
            case 7://不断地闪烁的图片
                AlphaChangeAttr alphaChangeAttr = GsonUtil.<AlphaChangeAttr>jsonToBean(ConfigUtil.getProgramJson(context, wallpaperName, fileName,isOnlineRes,false),
                        AlphaChangeAttr.class);
                program = new AlphaChangeProgram(context);
                initProgramData(context, wallpaperName, alphaChangeAttr, program,isOnlineRes);

                break;
            case 100:
                /*
                  移动的粒子效果
                */
                ParticlesAttr moveParticlesAttr = GsonUtil.<ParticlesAttr>jsonToBean
                        (ConfigUtil.getProgramJson(context, wallpaperName, fileName,isOnlineRes, false),
                        ParticlesAttr.class);
                // Type 3 and type 100 both parse a ParticlesAttr but build different programs.
                // Type 100 is at or above the threshold putProgramData uses, so this program goes
                // to the touch-effect slot; its init takes no isOnlineRes argument.
                program = new MoveParticleProgram(context);
                initMoveParProgramData(context, wallpaperName, moveParticlesAttr, program);
                break;
            case 6://全屏幕的粒子
                /**
                 * 全屏幕的粒子效果
                 */
                ParticlesAttr particlesAttr2 = GsonUtil.<ParticlesAttr>jsonToBean
                        (ConfigUtil.getProgramJson(context, wallpaperName, fileName,isOnlineRes, false),
                        ParticlesAttr.class);
                program = new AllScreenParticleProgram(context);
                // Goes to initPartProgramData, which casts without an instanceof check, so this
                // pairing must stay intact.
                initPartProgramData(context, wallpaperName, particlesAttr2, program,isOnlineRes);
                break;
            case 101://隔一段时间显示触屏点为中心的图片
                AlphaChangeAttr alphaChangeAttr2 = GsonUtil.<AlphaChangeAttr>jsonToBean(ConfigUtil.getProgramJson(context, wallpaperName, fileName,isOnlineRes,false),
                        AlphaChangeAttr.class);
                // Type 101 also lands in the touch-effect slot; its AlphaChangeAttr is handed over
                // whole rather than applied as in type 7.
                program = new TouchAlphaShowProgram(context);
                initTouchAlhpaShowProgramData(context, wallpaperName, alphaChangeAttr2, program,isOnlineRes);
                break;
        }
        return program;
    }

    /**
     * 移动的粒子控制程序
     */
    public static BaseProgram initMoveParProgramData(Context context,
                                                     String wallpaperName, ParticlesAttr particlesAttr,
                                                     BaseProgram program) {

        // Returns the same program it received; a null bean or a program of another class leaves
        // it unchanged.
        if (program != null && particlesAttr != null && program instanceof MoveParticleProgram) {
            MoveParticleProgram moveParProgram = ((MoveParticleProgram) program);
            moveParProgram.initZipProgram(context, wallpaperName, particlesAttr);
        }
        return program;
    }

    /**
     * 全屏粒子效果
     */
    public static BaseProgram initPartProgramData(Context context,
                                                  String wallpaperName, ParticlesAttr particlesAttr,
                                                  BaseProgram program,boolean isOnlineRes) {
        // Unlike its siblings this has no instanceof check: the caller must pass an
        // AllScreenParticleProgram, as getProgram case 6 does, or the cast throws
        // ClassCastException.
        if (program != null && particlesAttr != null) {
            AllScreenParticleProgram allScreenParProgram = (AllScreenParticleProgram) program;
            allScreenParProgram.initZipProgram(context, wallpaperName, particlesAttr);
        }
        return program;
    }

    /**
     * 初始化手指点击出现图片程序
     */
    public static BaseProgram initTouchAlhpaShowProgramData(Context context,
                                                            String wallpaperName, AlphaChangeAttr bitmapAttr, BaseProgram program,
                                                            boolean isOnlineRes) {
        if (program != null && bitmapAttr != null && program instanceof TouchAlphaShowProgram) {
            TouchAlphaShowProgram touchAlphaShowProgram = (TouchAlphaShowProgram) program;
            // Only the bean is handed over; no bitmap or vertex work happens here, unlike the
            // AlphaChangeAttr overload of initProgramData that takes the same bean type.
            touchAlphaShowProgram.setAttrData(bitmapAttr);
        }
        return program;
    }

    public static BaseProgram initMoveControlProgramData(Context context,
                                                         String wallpaperName, MoveControlAttr bitmapAttr, BaseProgram program,
                                                         boolean isOnlineRes) {
        if (program != null && bitmapAttr != null && program instanceof MoveControlProgram) {
            MoveControlProgram moveProgram = (MoveControlProgram) program;
            // A fresh MoveControlDataArray is built on every call, filled from the attribute and
            // the wallpaper name, then given to the program.
            MoveControlDataArray moveDataArray = new MoveControlDataArray(context);
            moveDataArray.setData(wallpaperName, bitmapAttr, isOnlineRes);
            moveProgram.setDataArray(moveDataArray);
        }
        return program;
    }

    /**
     * 初始化循环闪烁出现的图片程序
     */
    public static BaseProgram initProgramData(Context context, String wallpaperName, AlphaChangeAttr bitmapAttr,
                                              BaseProgram program, boolean isOnlineRes) {
        if (program != null && bitmapAttr != null) {
            Bitmap bitmap = ConfigUtil.loadBitmap(context, wallpaperName, bitmapAttr.getTexture(),isOnlineRes);
            if (program instanceof AlphaChangeProgram) {
                AlphaChangeProgram alphaChangeProgram = (AlphaChangeProgram) program;
                alphaChangeProgram.setTexture(bitmap);
                // The default vertices are replaced only if width or height is positive. All four
                // values are multiplied by the window scale first; for example, width 200 at scale
                // 1.5 becomes 300 before RectUtil.getPositionRect receives it with the scaled left
                // and top offsets.
                if (bitmapAttr.getWidth() > 0 || bitmapAttr.getHeight() > 0) {
                    float scale = WindowScaleUtil.getScale(context);
                    alphaChangeProgram.updateVertex(RectUtil.getPositionRect(context, bitmapAttr.getWidth() * scale, bitmapAttr.getHeight() * scale,
                            bitmapAttr.getToleft() * scale, bitmapAttr.getTotop() * scale));
                }
                float maxalpha = bitmapAttr.getMaxAlphaValue();
                float minalpha = bitmapAttr.getMinAlphaValue();
                float alphaIncreate = bitmapAttr.getAlphaIncreate();
                float alphaIncreateRate = bitmapAttr.getAlphaIncreateRate();
                // Zero counts as unset: each alpha setting reaches the program only when non-zero,
                // so otherwise the program keeps its own value, and a configured 0 has no effect.
                if (maxalpha != 0) {
                    alphaChangeProgram.setMaxAlphaValue(maxalpha);
                }
                if (minalpha != 0) {
                    alphaChangeProgram.setMinAlphaValue(minalpha);
                }
                if (alphaIncreate != 0) {
                    alphaChangeProgram.setAlphaIncreate(alphaIncreate);
                }
                if (alphaIncreateRate != 0) {
                    alphaChangeProgram.setAlphaIncreateRate(alphaIncreateRate);
                }
            }
        }
        return program;
    }

    /**
     * 加载单张图片的绘画程序
     */
    public static BaseProgram initProgramData(Context context, String wallpaperName, DrawBitmapAttr bitmapAttr,
                                              BaseProgram program, boolean isOnlineRes) {
        if (program != null && bitmapAttr != null) {
            Bitmap bitmap = ConfigUtil.loadBitmap(context, wallpaperName, bitmapAttr.getTexture(),isOnlineRes);
            if (program instanceof DrawBitmapProgram) {
                DrawBitmapProgram bitmapProgram = (DrawBitmapProgram) program;
                bitmapProgram.setTexture(bitmap);
                // Same sizing rule as the flashing overload: skipped when both width and height
                // are 0 or less, otherwise all four values are scaled by the window scale.
                if (bitmapAttr.getWidth() > 0 || bitmapAttr.getHeight() > 0) {
                    float scale = WindowScaleUtil.getScale(context);
                    bitmapProgram.updateVertex(RectUtil.getPositionRect(context, bitmapAttr.getWidth() * scale, bitmapAttr.getHeight() * scale,
                            bitmapAttr.getToleft() * scale, bitmapAttr.getTotop() * scale));
                }
            }
        }
        return program;
    }

    /**
     * 移动的多张相同的图片
     */
    public static BaseProgram initProgramData(Context context, String wallpaperName,
                                              MoveBitmapAttr moveBitmapAttr, BaseProgram program, boolean isOnlineRes) {
        if (program != null && moveBitmapAttr != null) {
            // A null detail list leaves the program without a draw list; an empty list sets an
            // empty one.
            ArrayList<MoveBitmapAttr.MoveBitmapAttrDetail> list = moveBitmapAttr.getPicMoveData();
            if (list != null && program instanceof MoveBitmapProgram) {
                MoveBitmapProgram moveBitmapProgram = (MoveBitmapProgram) program;
                ArrayList<PicMoveData> picMoveDataList = new ArrayList<PicMoveData>();
                // Scale is read once and applied only to the move offsets; width, height, rotation
                // and translate limits are passed unscaled.
                float scale = WindowScaleUtil.getScale(context);
                for (int i = 0; i < list.size(); i++) {
                    MoveBitmapAttr.MoveBitmapAttrDetail moveDetail = list.get(i);
                    // Each detail loads its own bitmap and gets its own texture, even when two
                    // details name the same texture.
                    Bitmap bitmap = ConfigUtil.loadBitmap(context, wallpaperName, moveDetail.getTexture(),isOnlineRes);
                    PicMoveData picMoveData = new PicMoveData(context, moveDetail.getWidth(), moveDetail.getHeight(),
                            moveDetail.getRectType());
                    picMoveData.setTextureId(OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE));
                    // Move offsets are scaled to screen pixels and then converted to GL units; for
                    // example, moveHorizontal 10 at scale 2 becomes 20 before toGLWidth.
                    picMoveData.setMoveHorizontal(CoordinateConvert.toGLWidth(moveDetail.getMoveHorizontal() * scale));
                    picMoveData.setMoveVertical(CoordinateConvert.toGLHeight(moveDetail.getMoveVertical() * scale));
                    picMoveData.initRotate(moveDetail.getMaxAngle(), moveDetail.getRotateAngle(), moveDetail.getRotateAngleIncreate(),
                            moveDetail.getRotateType());
                    picMoveData.initTranslateX(moveDetail.getMaxTranslateX(), moveDetail.getMoveIncreateX());
                    picMoveData.initTranslateY(moveDetail.getMaxTranslateY(), moveDetail.getMoveIncreateY());
                    picMoveDataList.add(picMoveData);

                }
                // Draw entries keep the order of the config's detail list.
                moveBitmapProgram.setDrawList(picMoveDataList);
            }
        }
        return program;
    }

    /**
     * 移动的gif图片
     */
    public static BaseProgram initProgramData(Context context, String wallpaperName,
                                              MoveGifAttr moveGifAttr, BaseProgram program, boolean isOnlineRes) {
        if (program != null && moveGifAttr != null && program instanceof MoveGifProgram) {
            float scale = WindowScaleUtil.getScale(context);
            MoveGifProgram moveGifProgram = (MoveGifProgram) program;
            // getGifMoveData is used without a null check, so the attribute must include the GIF
            // detail.
            MoveGifAttr.MoveGifAttrDetail moveGifDetail = moveGifAttr.getGifMoveData();
            moveGifProgram.loadGifTexture(context, wallpaperName, moveGifDetail.getTexture(),isOnlineRes);
            // The GIF quad is centred using its unscaled width and height, and the PicMoveData
            // below is fixed to RectType.CENTER to match; only the move offsets get the window
            // scale.
            moveGifProgram.updateVertex(RectUtil.getCenterRect(context, moveGifDetail.getWidth(),
                    moveGifDetail.getHeight()));
            // Frame time comes from the top-level attribute, not from the GIF detail.
            moveGifProgram.setGifFrameTime(moveGifAttr.getFrameTime());

            /*
             *移动的动画
             */
            PicMoveData moveData = new PicMoveData(context, moveGifDetail.getWidth(), moveGifDetail.getHeight(),
                    PicMoveData.RectType.CENTER);
            moveData.setMoveHorizontal(CoordinateConvert.toGLWidth(moveGifDetail.getMoveHorizontal() * scale));
            moveData.setMoveVertical(CoordinateConvert.toGLHeight(moveGifDetail.getMoveVertical() * scale));
            moveData.initTranslateX(moveGifDetail.getMaxTranslateX(), moveGifDetail.getMoveIncreateX());
            moveData.initTranslateY(moveGifDetail.getMaxTranslateY(), moveGifDetail.getMoveIncreateY());
            moveGifProgram.setDrawData(moveData);
        }
        return program;
    }

    /**
     * 移动的粒子程序
     */
    public static BaseProgram initProgramData(Context context, String wallpaperName,
                                              ParticlesAttr particlesAttr, BaseProgram program,
                                              boolean isOnlineRes) {
        if (program != null && particlesAttr != null && program instanceof ParticleShaderProgram) {
            // The texture name comes from the top-level attribute, while the particle parameters
            // come from its nested data object.
            ParticlesAttr.ParticlesDataAttr particlesDataAttr = particlesAttr.getParticlesData();
            Bitmap bitmap = ConfigUtil.loadBitmap(context, wallpaperName, particlesAttr.getTexture(),isOnlineRes);
            ParticleShaderProgram particleShaderProgram = (ParticleShaderProgram) program;
            particleShaderProgram.setTexture(bitmap);
            particleShaderProgram.initParticlesData(particlesDataAttr);
        }
        return program;
    }

    /**
     * 读取配置文件,找到需要加载的特效
     *
     * @param context                   上下文
     * @param wallpaperName             壁纸名,主要来读取对应目录的配置和资源图片
     * @param cacheControl              缓存控制对象
     */
    public static void putProgramData(Context context, EffectProgramsControl cacheControl, String wallpaperName,boolean isOnlineRes, boolean onlyPreload) {
        try {
            // isOnlineRes and onlyPreload reach ConfigUtil.getConfig here, but the per-program
            // JSON in getProgram is always read with false as the last argument.
            String configJson = ConfigUtil.getConfig(context, wallpaperName, isOnlineRes, onlyPreload);
            ProgramConfig config = GsonUtil.<ProgramConfig>jsonToBean(configJson, ProgramConfig.class);
            // A null config or a config with no program list returns without adding anything to
            // cacheControl.
            if (config == null) {
                return;
            }
            ArrayList<ProgramConfig.ProgramConfigAttr> list = config.getProgramConfigList();
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                ProgramConfig.ProgramConfigAttr programConfig = list.get(i);
                int type = programConfig.getProgramType();
                // Programs are created and added in config-list order. An exception from any entry
                // jumps to the catch blocks, so later entries are skipped while those already
                // added stay in cacheControl.
                BaseProgram program = ProgramManager.getProgram(context, type, wallpaperName, programConfig.getFilename(),isOnlineRes);
                // Types 100 and 101 (MoveParticleProgram and TouchAlphaShowProgram) go to the
                // touch-effect slot via addAloneProgram, and every lower type goes to addProgram.
                if (type >= 100) {
                    cacheControl.addAloneProgram(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE, program);
                } else {
                    cacheControl.addProgram(program);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }








}
