package org.velreren.basecore.engine.http;

public class HttpClientWrap {
}
