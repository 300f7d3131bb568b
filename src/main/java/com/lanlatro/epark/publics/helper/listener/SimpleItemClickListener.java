package com.lanlatro.epark.publics.helper.listener;

/**
 * 列表点击监听（空实现，按需覆盖）
 */
public class SimpleItemClickListener extends ItemClickListener {
}
