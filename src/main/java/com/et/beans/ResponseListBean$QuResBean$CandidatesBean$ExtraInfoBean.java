package com.et.beans;

/**
 * Declares no fields, so any content is dropped. Only whether an instance was set survives.
 */
public class ResponseListBean$QuResBean$CandidatesBean$ExtraInfoBean {
}
