package org.velreren.basecore.card.event;

public class EventData {
}
