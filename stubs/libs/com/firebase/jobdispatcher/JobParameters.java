// Stand-in for the job dispatcher library, written for this project (not the library's code).
// Describes the running job to its JobService.
package com.firebase.jobdispatcher;

public class JobParameters {

    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
