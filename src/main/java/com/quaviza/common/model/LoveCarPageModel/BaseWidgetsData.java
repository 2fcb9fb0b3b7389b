/*
 * Declares an empty class with no fields, methods or explicit supertype.
 */
package com.quaviza.common.model.LoveCarPageModel;

public class BaseWidgetsData {
}
