/*
 * Mutable holder of a begin position, an end position and a total, with public fields and no
 * methods.
 */
package com.dorvezo.abroad.bean;

public class ReadTextObj {
    public int beginPos;
    public int endPos;
    public int total;//数据总量
}
