/*
 * Reply that lists college nature names as plain strings in natures.
 */
package com.jalleren.majorapp.model.response;

import java.util.List;

public class CollegeNatureResponse extends BaseResponse {
    public List<String> natures;
}
