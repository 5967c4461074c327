// Stand-in for the plugin host's exit listener (not served anywhere); the plugin never calls it.
package com.zenvoza.usdk.api;

public interface IExitGameListener {
}
