/*
 * A DetailItem subtype into which RequestManager parses each element of a response array.
 */
package com.veldania.souyue.module.listmodule;

import com.veldania.souyue.module.DetailItem;

public class HotSearchItemData extends DetailItem {
}
