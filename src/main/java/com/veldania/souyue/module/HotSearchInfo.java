/*
 * A DetailItem subtype for hot-search entries that adds no members.
 */
package com.veldania.souyue.module;

public class HotSearchInfo extends DetailItem {
}
