package com.example.born.adapter;

/**
 * 宝宝老师列表的适配器（选择宝贝界面只声明了这个类型）
 */
public class BabyTeacherAdapter {
}
