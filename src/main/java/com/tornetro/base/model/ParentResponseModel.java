/*
 * Immutable holder for a parsed reply: the service payload, the base envelope and a success flag,
 * all set once in the constructor. NetworkEngine reads only the service payload, when it serves a
 * cached reply.
 */
package com.tornetro.base.model;

public class ParentResponseModel {
    private final Object serviceResponse;
    private final Object baseResponse;
    private final boolean isSuccessResponse;

    public ParentResponseModel(Object serviceResponse, Object baseResponse, boolean isSuccessResponse) {
        this.serviceResponse = serviceResponse;
        this.baseResponse = baseResponse;
        this.isSuccessResponse = isSuccessResponse;
    }

    public Object getServiceResponse() {
        return serviceResponse;
    }

    public Object getBaseResponse() {
        return baseResponse;
    }

    public boolean isSuccessResponse() {
        return isSuccessResponse;
    }
}
