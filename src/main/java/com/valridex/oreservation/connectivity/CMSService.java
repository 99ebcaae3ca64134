/*
 * Declares the booking API as a Retrofit 1 interface, which RestClient turns into a working
 * implementation that sends HTTP requests to paths under its endpoint. Every method returns void
 * and hands its parsed reply or its error to the Callback passed last, so callers continue inside
 * that callback. Except for login, changePassword and forgotPassword, each call sends a session
 * value in the x-session header, and most also send omega_customerid. Arguments marked @Query go
 * into the URL, and @Body objects are converted into the request body.
 */
package com.valridex.oreservation.connectivity;

import com.valridex.oreservation.modules.AddReservationPost;
import com.valridex.oreservation.modules.AddReservationResult;
import com.valridex.oreservation.modules.CancelResevationResult;
import com.valridex.oreservation.modules.ChangePassordResult;
import com.valridex.oreservation.modules.ChangePasswordpost;
import com.valridex.oreservation.modules.CheckTableRecommendationResult;
import com.valridex.oreservation.modules.DeleteInboxResult;
import com.valridex.oreservation.modules.EditReservationPost;
import com.valridex.oreservation.modules.EditReservationResult;
import com.valridex.oreservation.modules.ForgotPasswordResult;
import com.valridex.oreservation.modules.GetBrandsResult;
import com.valridex.oreservation.modules.GetCountByDatesResult;
import com.valridex.oreservation.modules.GetDefinitionResult;
import com.valridex.oreservation.modules.GetGroupedReservationsResult;
import com.valridex.oreservation.modules.GetInboxesResult;
import com.valridex.oreservation.modules.GetOpenedTableResult;
import com.valridex.oreservation.modules.GetSettingsResult;
import com.valridex.oreservation.modules.LoginPost;
import com.valridex.oreservation.modules.LoginResult;
import com.valridex.oreservation.modules.ReservationsResult;
import com.valridex.oreservation.modules.SearchCustomerResult;
import com.valridex.oreservation.modules.SetArrivalResult;
import com.valridex.oreservation.modules.SetDeviceResult;
import com.valridex.oreservation.modules.SetFeedbackResult;
import com.valridex.oreservation.modules.SetReservationStatusResult;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

public interface CMSService {

    /**
     * Creates a reservation. The body object is sent together with the reservation fields as query
     * parameters; the guest count travels as a string, while ids, status, shift, floor map, title
     * and the notseated flag travel as ints.
     */
    @POST("/Reservations/add")
    public void addReservation(@Body AddReservationPost body,
                                 @Header("x-session") String session,
                                 @Query("resdatetime") String resdatetime,
                                 @Query("nbrofcustomer") String nbrofcustomer,
                                 @Query("omega_customerid") int omega_customerid,
                                 @Query("notseated") int notseated,
                                 @Query("sourceid") int sourceid,
                                 @Query("status") int status,
                                 @Query("shiftid") int shiftid,
                                 @Query("floormapid") int floormapid,
                                 @Query("title") int title,
                                 @Query("email") String email,
                                 @Query("mobiletel") String mobiletel,
                                 @Query("name") String name,
                                 @Query("remarks") String remarks,
                                 @Query("familyname") String familyname,
                                 @Query("customerid") int customerid,
                                 Callback<AddReservationResult> callback);

    /**
     * Updates the reservation selected by id, sending the same kind of field set as
     * addReservation, minus title.
     */
    @POST("/Reservations/edit")
    public void editReservation(@Body EditReservationPost editPost,
                                @Header("x-session") String session,
                                @Query("id") int id,
                                @Query("resdatetime") String resdatetime,
                                @Query("nbrofcustomer") String nbrofcustomer,
                                @Query("omega_customerid") int omega_customerid,
                                @Query("notseated") int notseated,
                                @Query("sourceid") int sourceid,
                                @Query("status") int status,
                                @Query("shiftid") int shiftid,
                                @Query("floormapid") int floormapid,
                                @Query("remarks") String remarks,
                                @Query("customerid") int customerid,
                                @Query("name") String name,
                                @Query("familyname") String familyname,
                                @Query("email") String email,
                                @Query("mobiletel") String mobiletel,
                                Callback<EditReservationResult> callback);


    /**
     * Sends only a body and no x-session header, so it can be called before any session value
     * exists.
     */
    @POST("/Auth/LoginReservation")
    public void login(@Body LoginPost loginPost,
                      Callback<LoginResult> callback);

    /**
     * Also sends no session header; everything it needs travels in the body.
     */
    @POST("/auth/ReservationChangePassword")
    public void changePassword(@Body ChangePasswordpost changePasswordpost,
                               Callback<ChangePassordResult> callback);

    /**
     * Sends device id, platform and token for the customer as query parameters of a GET, so all of
     * them appear in the URL.
     */
    @GET("/Auth/Device")
    public void setDevice(@Header("x-session") String session,
                          @Query("omega_customerid") String omega_customerid,
                          @Query("device_id") String device_id,
                          @Query("platform") String platform,
                          @Query("token") String token,
                          Callback<SetDeviceResult> callback);

    /**
     * Needs no session and takes only the customer id and email.
     */
    @GET("/auth/ReservationForgetPassword")
    public void forgotPassword(
                          @Query("omega_customerid") String omega_customerid,
                          @Query("email") String email,
                          Callback<ForgotPasswordResult> callback);

    /**
     * Fetches one page of reservations for a date, narrowed by brand and branch ids passed as
     * strings.
     */
    @GET("/Reservations/get")
    public void getReservations(@Header("x-session") String session,
                                    @Query("date") String date,
                                    @Query("omega_customerid") int omega_customerid,
                                    @Query("brandid") String brandid,
                                    @Query("branchid") String branchid,
                                    @Query("page") int page,
                                    Callback<ReservationsResult> callback);

    /**
     * Uses the same path as getReservations and differs only in the query parameters sent:
     * free-text searchvalue instead of brand and branch.
     */
    @GET("/Reservations/get")
    public void getReservationsByCriteria(@Header("x-session") String session,
                                    @Query("date") String date,
                                    @Query("omega_customerid") int omega_customerid,
                                    @Query("searchvalue") String searchvalue,
                                    @Query("page") int page,
                                    Callback<ReservationsResult> callback);

    /**
     * Sends brand, branch, search text and status filters in one request. Status is a string here,
     * unlike the int taken by setReservationStatus.
     */
    @GET("/Reservations/getGrouped")
    public void getGroupedReservations(@Header("x-session") String session,
                                    @Query("date") String date,
                                    @Query("omega_customerid") int omega_customerid,
                                    @Query("brandid") String brandid,
                                    @Query("branchid") String branchid,
                                    @Query("searchvalue") String searchvalue,
                                    @Query("status") String status,
                                    Callback<GetGroupedReservationsResult> callback);

    /**
     * Lists brands for the customer, parsed into GetBrandsResult.
     */
    @GET("/Reservations/getBrands")
    public void getBrands(@Header("x-session") String session,
                                    @Query("omega_customerid") int omega_customerid,
                                    Callback<GetBrandsResult> callback);

    /**
     * Fetches inbox entries; deleteInbox removes one of them by its id.
     */
    @GET("/Reservations/inboxGet")
    public void getInboxes(@Header("x-session") String session,
                                      @Query("omega_customerid") int omega_customerid,
                                      Callback<GetInboxesResult> callback);

    /**
     * Asks for reservation counts around a date; type is passed through as a string.
     */
    @GET("/Reservations/CountByDates")
    public void getCountByDates(@Header("x-session") String session,
                                          @Query("omega_customerid") int omega_customerid,
                                          @Query("type") String type,
                                          @Query("date") String date,
                                          Callback<GetCountByDatesResult> callback);

    /**
     * Marks the reservation with the given reservationid as arrived.
     */
    @GET("/Reservations/Arrival")
    public void setArrival(@Header("x-session") String session,
                                      @Query("omega_customerid") int omega_customerid,
                                      @Query("reservationid") int reservationid,
                                      Callback<SetArrivalResult> callback);

    /**
     * Sets a numeric status on the reservation selected by id.
     */
    @GET("/Reservations/Status")
    public void setReservationStatus(@Header("x-session") String session,
                                      @Query("omega_customerid") int omega_customerid,
                                      @Query("id") int id,
                                      @Query("status") int status,
                                      Callback<SetReservationStatusResult> callback);

    /**
     * Cancels a reservation and sends the chosen reasonid with it.
     */
    @GET("/Reservations/Cancel")
    public void cancelReservation(@Header("x-session") String session,
                                     @Query("omega_customerid") int omega_customerid,
                                     @Query("reservationid") int reservationid,
                                     @Query("reasonid") int reasonid,
                                     Callback<CancelResevationResult> callback);

    /**
     * Shares its path and parameters with getSettings; only the result type the reply is parsed
     * into differs.
     */
    @GET("/Reservations/GetDefinition")
    public void getDefinition(@Header("x-session") String session,
                              @Query("omega_customerid") int omega_customerid,
                                     Callback<GetDefinitionResult> callback);

    /**
     * Same request as getDefinition, parsed into GetSettingsResult instead.
     */
    @GET("/Reservations/GetDefinition")
    public void getSettings(@Header("x-session") String session,
                              @Query("omega_customerid") int omega_customerid,
                                     Callback<GetSettingsResult> callback);

    /**
     * Deletes the inbox entry identified by inbox_id.
     */
    @GET("/Reservations/inboxDelete")
    public void deleteInbox(@Header("x-session") String session,
                              @Query("omega_customerid") int omega_customerid,
                              @Query("inbox_id") int inbox_id,
                                     Callback<DeleteInboxResult> callback);

    /**
     * Searches customers by name at the Customer path. searchCustomer takes a criteria string at a
     * Reservations path, and both parse into SearchCustomerResult.
     */
    @GET("/Customer/Search")
    public void searchCustomerByName(@Header("x-session") String session,
                                     @Query("omega_customerid") int omega_customerid,
                                    @Query("name") String name,
                                    Callback<SearchCustomerResult> callback);

    /**
     * Free-text customer lookup by criteria, sharing its result type with searchCustomerByName.
     */
    @GET("/Reservations/SearchCustomer")
    public void searchCustomer(@Header("x-session") String session,
                             @Query("omega_customerid") int omega_customerid,
                             @Query("criteria") String criteria,
                             Callback<SearchCustomerResult> callback);

    /**
     * Fetches the open tables that TableAdapter can display, parsed into GetOpenedTableResult.
     */
    @GET("/Reservations/OpenTables")
    public void getOpenedTables(@Header("x-session") String session,
                                @Query("omega_customerid") int omega_customerid,
                                Callback<GetOpenedTableResult> callback);

    /**
     * Sends a feedback description and a float rating as query parameters.
     */
    @GET("/Reservations/feedback")
    public void setFeedback(@Header("x-session") String session,
                            @Query("omega_customerid") int omega_customerid,
                            @Query("description") String description,
                            @Query("rating") float rating,
                            Callback<SetFeedbackResult> callback);

    /**
     * Asks for a table recommendation for a shift, a party size sent as a string and a reservation
     * date.
     */
    @GET("/Reservations/CheckTableRecomendation")
    public void checkTableRecomendation(@Header("x-session") String session,
                                @Query("shiftid") int shiftid,
                                @Query("nbrofcustomers") String nbrofcustomers,
                                @Query("omega_customerid") int omega_customerid,
                                @Query("reservationdate") String reservationdate,
                                Callback<CheckTableRecommendationResult> callback);
}
