/*
 * Has one method with no arguments and no result value.
 */
package com.jalleren.majorapp.listener;

/**
 * 列表项操作（如删除动态）完成后的回调
 */
public interface ActionListener {

    void onAction();
}
