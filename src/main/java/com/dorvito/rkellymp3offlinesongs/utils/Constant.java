/*
 * Holds one mutable static int, rotateSpeed, shared app-wide and starting at 25000.
 */
package com.dorvito.rkellymp3offlinesongs.utils;

import java.io.Serializable;

public class Constant implements Serializable {

    public static int rotateSpeed = 25000;


}
