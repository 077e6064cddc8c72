/*
 * Asks the server for the application functions authorized for a given application, organization
 * and role, and returns them as a list through a ResultCallback. The three ids are taken from the
 * Function argument and posted as form parameters. The asynchronous reply is unwrapped from its
 * ApiResponse envelope or turned into an error.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Function;
import com.fennotor.intellectualpropertyan.ibiz.IFunctionBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.net.JsonCallback;

import java.util.List;

public class FunctionBiz implements IFunctionBiz {

    @Override
    public void findAll(Function function, ResultCallback<List<Function>> infoCallback) {
        HttpParams params = new HttpParams();

        // The Function argument serves only as a carrier for the three lookup ids; no other field
        // of it is read.
        params.put("applicationId", function.getApplicationId());
        params.put("organizationId", function.getOrganizationId());
        params.put("roleId", function.getRoleId());

        OkGo.<ApiResponse<List<Function>>>post("https://api.property-service.example/v1/applicationFunction/read/authorizedList")
                .params(params)
                .execute(new JsonCallback<ApiResponse<List<Function>>>() {
                    @Override
                    public void onError(Response<ApiResponse<List<Function>>> response) {
                        super.onError(response);
                        // Failures that end here report the status from the response object and
                        // the exception's message, not a body code.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<List<Function>>> response) {
                        // On body code 200 the caller gets the bare List from the envelope's data
                        // field; for any other code it gets that code and the server message
                        // instead.
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}
