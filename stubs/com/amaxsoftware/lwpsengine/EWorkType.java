// Stand-in for the com.amaxsoftware engine, which cannot be had: work type.
package com.amaxsoftware.lwpsengine;

public enum EWorkType {
	PRO
}
