package controllers;

import play.mvc.Controller;
import play.mvc.Result;

import views.html.index;

/**
 * This controller renders the starter page to the client
 */
public class Home extends Controller {

    public Result index() {
        return ok(index.render());
    }

}
