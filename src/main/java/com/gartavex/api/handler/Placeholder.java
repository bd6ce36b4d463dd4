package com.gartavex.api.handler;

public final class Placeholder {
}
