package com.vb.youtubeplayer;

public final class R {
  private R() {}

  public static final class attr {
    public static final int autoPlay = 0x7f04003b;

    public static final int enableAutomaticInitialization = 0x7f040161;

    public static final int handleNetworkEvents = 0x7f0401b5;

    public static final int videoId = 0x7f040414;

    private attr() {}
  }

  public static final class id {
    public static final int view_tree_lifecycle_owner = 0x7f0a0a08;

    private id() {}
  }

  public static final class raw {
    public static final int ayp_youtube_player = 0x7f110001;

    private raw() {}
  }

  public static final class styleable {
    public static final int[] YouTubePlayerView = { 0x7f04003b, 0x7f040161, 0x7f0401b5, 0x7f040414 };

    public static final int YouTubePlayerView_autoPlay = 0;

    public static final int YouTubePlayerView_enableAutomaticInitialization = 1;

    public static final int YouTubePlayerView_handleNetworkEvents = 2;

    public static final int YouTubePlayerView_videoId = 3;

    private styleable() {}
  }
}
