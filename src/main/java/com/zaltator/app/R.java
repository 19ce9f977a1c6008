package com.zaltator.app;

public final class R {
  private R() {
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131689500;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_VRT = 2131755636;

    private style() {
    }
  }

  public static final class xml {
    public static int file_paths = 2131886080;

    private xml() {
    }
  }
}
