// Stand-in for com.facebook.GraphResponse (facebook-core): Facebook can't run here; see GraphRequest.
// Handed to the callback beside the answer; nothing of it is read.
package com.facebook;

public class GraphResponse {
}
