package org.velreren.basecore.card.parser;

public class ParserHolder {
}
