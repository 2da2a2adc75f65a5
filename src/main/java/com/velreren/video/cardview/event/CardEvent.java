/*
 * A mutable event object that carries an event type, a typed payload, the card it concerns, an
 * integer code and optional extra arguments; each constructor sets only some fields and leaves the
 * rest at their defaults.
 */
package com.velreren.video.cardview.event;

import com.velreren.video.cardview.model.CardItem;

public class CardEvent<T> 
{
	public EventType type = EventType.DEFAULT;
	public T data = null;
	public CardItem extras = null;
	public int code = 0;
	public Object[] args = null;
	
	/**
	 * Leaves type as DEFAULT, code as 0 and args as null.
	 */
	public CardEvent(CardItem extras, T data)
	{
		this.extras = extras;
		this.data = data;
	}
	public CardEvent(EventType type, CardItem extras, T data)
	{
		this.type = type;
		this.extras = extras;
		this.data = data;
	}
	public CardEvent(EventType type, CardItem extras, T data, int code)
	{
		this.type = type;
		this.extras = extras;
		this.data = data;
		this.code = code;
	}
	public CardEvent(EventType type, CardItem extras, T data, int code, Object[] args)
	{
		this.type = type;
		this.extras = extras;
		this.data = data;
		this.code = code;
		this.args = args;
	}
	/**
	 * Unlike the five-argument form, this one leaves code at 0.
	 */
	public CardEvent(EventType type, CardItem extras, T data, Object[] args)
	{
		this.type = type;
		this.extras = extras;
		this.data = data;
		this.args = args;
	}
}
