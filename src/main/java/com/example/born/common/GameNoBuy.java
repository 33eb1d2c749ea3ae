/*
 * Declares an empty type with no fields or methods.
 */
package com.example.born.common;

public class GameNoBuy {
}
