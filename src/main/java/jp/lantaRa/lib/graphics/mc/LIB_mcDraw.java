/*
 * Declares an empty class with no fields or methods.
 */
package jp.lantaRa.lib.graphics.mc;

public class LIB_mcDraw {
}
