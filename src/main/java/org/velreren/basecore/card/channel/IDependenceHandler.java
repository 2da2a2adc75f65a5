package org.velreren.basecore.card.channel;

public interface IDependenceHandler {
}
