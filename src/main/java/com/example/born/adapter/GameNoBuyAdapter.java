package com.example.born.adapter;

/*
 * 未购买列表的适配器（界面只声明了该类型）
 */
public class GameNoBuyAdapter {
}
