/*
 * A raw BaseEvent subclass with no fields, so only its type sets it apart.
 */
package com.jalleren.majorapp.model.events;

public class DynamicRefreshEvent extends BaseEvent {
}
