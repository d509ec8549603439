/* Stand-in for libgame.so, the Cocos2d-x engine with the game's C++ and Lua:
   empty, so that Thatrabbit's System.loadLibrary("game") succeeds. */
