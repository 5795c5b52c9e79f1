package com.tornetro.oxigenwallet.network.models.response.normal.inner;
