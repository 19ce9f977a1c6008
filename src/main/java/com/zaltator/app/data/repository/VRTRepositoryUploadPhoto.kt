/*
 * Builds a multipart photo upload for one vehicle and passes its three parts to the repository api
 * in id, photo, caption order.
 */
package com.zaltator.app.data.repository

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The id and caption go as plain-text bodies; the file goes as form field "photo" under its own
 * name, typed by mimeType.
 */
internal suspend fun VRTRepository.uploadPhoto(vehicleId: Int, caption: String, file: File, mimeType: String) =
    api.uploadPhoto(
        vehicleId.toString().toRequestBody("text/plain".toMediaType()),
        MultipartBody.Part.createFormData("photo", file.name, file.asRequestBody(mimeType.toMediaType())),
        caption.toRequestBody("text/plain".toMediaType())
    )
