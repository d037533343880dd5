package com.orange.freetype;

import com.orange.util.color.Color;
import com.orange.util.debug.Debug;
import com.orange.util.exception.AndEngineRuntimeException;

import java.util.ArrayList;

public class FreeTypeFontGenerator {
    public static final int NO_MAXIMUM = -1;

    /**
     * Static, so the value is shared by every generator.
     */
    private static int maxTextureSize = 1024;

    boolean bitmapped = false;

    Color mColor = Color.BLACK;

    final String filePath;
    final FreeType.Library library;
    final FreeType.Face face;

    public FreeTypeFontGenerator(String path) {
        this(path, true);
    }

    /**
     * create a generator for the file with the absolute path fontFile.
     *
     * @param fontFile  the path to the font file (.ttf, .otf)
     * @param flip flag passed on to FreeType when creating the face
     */
    public FreeTypeFontGenerator (String fontFile, boolean flip) {
        this.filePath = fontFile;

        library = FreeType.initFreeType();
        if (library == null) throw new AndEngineRuntimeException("Couldn't initialize FreeType");

        face = FreeType.newFace(library, fontFile, 0, flip);
        if (face == null) {
            FreeType.doneFreeType(library);
            throw new AndEngineRuntimeException("Couldn't create face for font ");
        }

        // Only checks that the face accepts a pixel size. A width of 0 lets FreeType match the
        // height, and setTextSize then sets 20.
        if (!FreeType.setPixelSizes(face, 0, 15)) {
            dispose();
            throw new AndEngineRuntimeException("Couldn't set size for font ");
        }

        setTextSize(20);
    }

    public static void setMaxTextureSize (int maxTextureSize) {
        FreeTypeFontGenerator.maxTextureSize = maxTextureSize;
    }

    public static int getMaxTextureSize () {
        return maxTextureSize;
    }

    public FreeType.SizeMetrics getSizeMetrics(){
        return face.getSize().getMetrics();
    }

    public void setTextSize(int size){
        // The result is not checked, so on failure the previous size stays.
        FreeType.setPixelSizes(face, 0, size);
    }

    public void setTextColor(Color color){
        mColor = color;
    }

    public ArrayList<FontData> LoadText(String text){
        ArrayList<FontData> dataList = new ArrayList<FontData>();

        // 开始渲染
        for (int i = 0, n = text.length(); i < n; i++) {
            char c = text.charAt(i);
            // 得到字体信息
            FreeType.SizeMetrics fontMetrics = face.getSize().getMetrics();

            // 加载字符
            if (!FreeType.loadChar(face, c, FreeType.FT_LOAD_RENDER)) {
                Debug.d("FreeTypeFontGenerator", "Couldn't load char '" + c + "'");
                continue;
            }

            // 渲染字符
            if (!FreeType.renderGlyph(face.getGlyph(), FreeType.FT_RENDER_MODE_NORMAL)) {
                Debug.d("FreeTypeFontGenerator", "Couldn't render char '" + c + "'");
                continue;
            }

            // 获取槽位对象
            FreeType.GlyphSlot slot = face.getGlyph();
            // 通过槽位对象获取字符网格信息
            FreeType.GlyphMetrics metrics = slot.getMetrics();
            // 通过槽位对象获取位图对象
            FreeType.Bitmap bitmap = slot.getBitmap();
            // 获取字符真实数据
            byte[] buffer = bitmap.getBuffer();

            /**
             * 生成字符数据
             */
            int rows = bitmap.getRows();
            int width = bitmap.getWidth();
            // 获取X轴宽度
            int xAdvance = FreeType.toInt(metrics.getHoriAdvance());
            // the horizontal bearing of the glyph (X)
            int xBearingX = FreeType.toInt(metrics.getHoriBearingX());
            // the bearing offset from the baseline to the glyph top (Y)
            int xBearingY = FreeType.toInt(metrics.getHoriBearingY());
            // the max. distance from the baseline to the highest/upper grid coordinate used to place an outline point. Easy to understand is that this is the max. ascender value
            int fontAscender = FreeType.toInt(fontMetrics.getAscender());
            // get the origin to descender distance
            int fontDescender = FreeType.toInt(fontMetrics.getDescender());
            // calculate baseline from top
            int baseLineOffset = fontAscender - xBearingY;
            // calculate new height of character
            int strechedCharacterHeight = fontAscender - fontDescender;
            // calculate size of image
            int imageSize = xAdvance * strechedCharacterHeight;
            // create expanded image here xAdvance instead of width!
            byte[] img = new byte[imageSize];
            // The cell is xAdvance wide and ascender minus descender tall. The descender is
            // negative, so ascender 15 and descender -4 give 19 rows. The glyph bitmap starts
            // ascender minus bearingY rows down (e.g. 15 - 11 = 4) and xBearingX columns in. All
            // other pixels stay 0.
            int xx = 0;
            for (int yy = 0; yy < strechedCharacterHeight; yy++) {
                for (; xx < xAdvance; xx++) {
                    int spaceCharImgByte = yy * xAdvance + xx;
                    if (yy < baseLineOffset) {
                        img[spaceCharImgByte] = (byte) (0);
                    } else {
                        int ft_bitmap_y_index = yy - baseLineOffset;
                        // check if character is empty and set transparent pixel
                        if (ft_bitmap_y_index >= rows) {
                            img[spaceCharImgByte] = (byte) (0);
                        } else {
                            if (xx < xBearingX) {
                                img[spaceCharImgByte] = (byte) (0);
                            } else if ((xx - xBearingX) >= width) {
                                img[spaceCharImgByte] = (byte) (0);
                            } else {
                                img[spaceCharImgByte] = buffer[ft_bitmap_y_index * bitmap.getWidth() + xx - xBearingX];
                            }
                        }
                    }
                }
                // xx lives outside the row loop. Without this reset, every row after the first
                // would stay empty.
                xx = 0;
            }


            // Four bytes per pixel, RGBA. Every pixel gets the text color, scaled from 0..1 to
            // 0..255, and alpha carries the glyph coverage.
            byte[] imgRGBA = new byte[imageSize * 4];

            for(int index = 0; index < imageSize; index++){
                int k = index * 4;
                imgRGBA[k] = (byte)(mColor.getRed() * 255);
                imgRGBA[k+1] = (byte)(mColor.getGreen() * 255);
                imgRGBA[k+2] = (byte)(mColor.getBlue() * 255);
                imgRGBA[k+3] = img[index];
            }

            // Each entry is a standalone image, so x and y stay 0 and width equals the advance.
            FontData data = new FontData();
            data.x = 0;
            data.y = 0;
            data.width = xAdvance;
            data.height = strechedCharacterHeight;
            data.bitmapData = imgRGBA;
            data.xAdvance = xAdvance;

            dataList.add(data);
        }

        return dataList;
    }

    public void dispose(){
        // The face is released before the library that created it. The generator must not be used
        // afterwards.
        FreeType.doneFace(face);
        FreeType.doneFreeType(library);
    }


    public class FontData{
        public int x;
        public int y;
        public int width;
        public int height;

        public int xAdvance;


        public byte[] bitmapData;
    }
}
