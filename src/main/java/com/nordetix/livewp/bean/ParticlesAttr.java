/*
 * Gson fills the fields by matching JSON keys to field names, so renaming a field stops its key
 * from being read. Besides the getters, isDownload and the three matrices have setters, so code
 * can change them after parsing.
 */
package com.nordetix.livewp.bean;

/**
 * A particle effect's JSON (program types 3, 6 and 100). Plain data holder; Gson fills the fields.
 */
public class ParticlesAttr extends AttrBase {
    private String texture;
    /**
     * A key missing from the JSON leaves this flag false.
     */
    private boolean isDownload;
    private ParticlesDataAttr particlesData;
    /**
     * The matrices come straight from JSON arrays and are null when their keys are absent; the
     * getters hand out the stored arrays themselves, so writing into one changes this bean.
     */
    private float[] sMatrix;
    private float[] tMatrix;
    private float[] rMatrix;

    public String getTexture() {
        return texture;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public ParticlesDataAttr getParticlesData() {
        return particlesData;
    }

    public float[] getsMatrix() {
        return sMatrix;
    }

    public void setsMatrix(float[] sMatrix) {
        this.sMatrix = sMatrix;
    }

    public float[] gettMatrix() {
        return tMatrix;
    }

    public void settMatrix(float[] tMatrix) {
        this.tMatrix = tMatrix;
    }

    public float[] getrMatrix() {
        return rMatrix;
    }

    public void setrMatrix(float[] rMatrix) {
        this.rMatrix = rMatrix;
    }

    /**
     * Emission: up to maxCount particles, count of them every onetimes seconds, each at
     * x = nextInt(randonX1) * randonX2 + randonX3 pixels (y likewise), of size
     * nextInt(sizeRandon1) * sizeRandon2 + sizeRandon3, moving along direction (4 floats) turned
     * by up to angleVariance degrees and sped up by up to speedVariance; blended with the GL
     * factors sfactor and dfactor.
     */
    public static class ParticlesDataAttr {
        /**
         * Since count particles come out per burst, maxCount / count bursts fill the pool, e.g.
         * maxCount 100 with count 10 is full after 10 bursts, one every onetimes seconds.
         */
        private int maxCount;
        private float onetimes;
        private float alphaRate;
        /**
         * These hold the integer values of GL blend factor constants, as the JSON gives them.
         */
        private int sfactor;
        private int dfactor;
        private float scaleRate;
        private float[] direction;
        private float angleVariance;
        private float speedVariance;
        private int count;
        /**
         * Worked position: randonX1 = 5, randonX2 = 20, randonX3 = 100 gives nextInt(5) in 0..4,
         * so x is 100, 120, 140, 160 or 180. The int bound must be positive for nextInt, and a
         * missing key leaves it 0.
         */
        private int randonX1;
        private float randonX2;
        private float randonX3;
        private int randonY1;
        private float randonY2;
        private float randonY3;
        /**
         * Size follows the same formula, e.g. sizeRandon1 = 3, sizeRandon2 = 0.5, sizeRandon3 = 1
         * gives 1, 1.5 or 2.
         */
        private int sizeRandon1;
        private float sizeRandon2;
        private float sizeRandon3;

        public int getMaxCount() {
            return maxCount;
        }

        public float getOnetimes() {
            return onetimes;
        }

        public float getAlphaRate() {
            return alphaRate;
        }

        public int getSfactor() {
            return sfactor;
        }

        public int getDfactor() {
            return dfactor;
        }

        public float getScaleRate() {
            return scaleRate;
        }

        public float[] getDirection() {
            return direction;
        }

        public float getAngleVariance() {
            return angleVariance;
        }

        public float getSpeedVariance() {
            return speedVariance;
        }

        public int getCount() {
            return count;
        }

        public int getRandonX1() {
            return randonX1;
        }

        public float getRandonX2() {
            return randonX2;
        }

        public float getRandonX3() {
            return randonX3;
        }

        public int getRandonY1() {
            return randonY1;
        }

        public float getRandonY2() {
            return randonY2;
        }

        public float getRandonY3() {
            return randonY3;
        }

        public int getSizeRandon1() {
            return sizeRandon1;
        }

        public float getSizeRandon2() {
            return sizeRandon2;
        }

        public float getSizeRandon3() {
            return sizeRandon3;
        }
    }
}
