/*
 * Two plain mutable triples of floats, a point and a vector, with public fields set by their
 * constructors.
 */
package com.nordetix.livewp.utils.op;

public class Geometry {

    public static class Point {
        public float x, y, z;

        public Point(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    public static class Vector {
        public float x, y, z;

        public Vector(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
