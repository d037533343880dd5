/*
 * Text alignments; CENTER is the only one defined.
 */
package com.orange.util;

public enum HorizontalAlign {
	CENTER
}
