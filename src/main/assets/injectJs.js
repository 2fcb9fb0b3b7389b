(function () {
    if (window.maxusCommonJSB && window.maxusCommonJSB.injected) {
        return;
    }
    var callbacks = {};
    var nextId = 1;
    window.maxusCommonJSB = {
        injected: true,
        appInfo: {
            appId: '{{appId}}',
            appVersion: '{{appVersion}}',
            appName: '{{appName}}',
            appSettingUrl: '{{appSettingUrl}}',
            isProduct: '{{isProduct}}' === 'true',
            browserType: '{{browserType}}',
            deviceUUID: '{{deviceUUID}}',
            deviceModel: '{{deviceModel}}',
            deviceOS: '{{deviceOS}}',
            osVersion: '{{osVersion}}',
            cToken: '{{cToken}}'.indexOf('{{') === 0 ? '' : '{{cToken}}'
        },
        call: function (name, param, callback) {
            var callbackId = nextId++;
            if (typeof callback === 'function') {
                callbacks[callbackId] = callback;
            }
            var request = JSON.stringify({name: name, callbackId: callbackId, param: param || {}});
            if (window.appmaxus && typeof window.appmaxus[name] === 'function') {
                window.appmaxus[name](request);
            } else {
                delete callbacks[callbackId];
                if (typeof callback === 'function') {
                    callback({callbackId: callbackId, code: 404, message: name + ' not supported', data: null});
                }
            }
            return callbackId;
        },
        callbyNative: function (result) {
            var res = typeof result === 'string' ? JSON.parse(result) : result;
            var callback = callbacks[res.callbackId];
            if (callback) {
                callback(res);
            }
        }
    };
    document.dispatchEvent(new Event('maxusCommonJSBReady'));
})();
