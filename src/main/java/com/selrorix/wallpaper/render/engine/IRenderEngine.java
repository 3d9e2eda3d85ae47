package com.selrorix.wallpaper.render.engine;

public interface IRenderEngine {
}
