/*
 * Renders the HTML detail page for one Image inside the shared main("Image") layout. The page
 * shows the checksum as a heading, then the thumbnail and Sobel edge images, the reference image,
 * the main, average and median color swatches, and a signature color grid. Every image URL is
 * built by reverse routing from the image's checksum. The color swatches are 48 by 48 and come
 * from Colors.sample.
 */
package views.html.Images

import play.twirl.api._
import models._
import controllers._
import scala.collection.JavaConverters._
import play.core.j.PlayMagicForJava._
import play.mvc.Http.Context.Implicit._
import views.html._

object show_Scope0 {

/**
 * Template1 fixes the input to a single Image and the output to appendable HTML, so apply, render
 * and f all share that signature.
 */
class show extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template1[Image,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Raw text and the displayed values are appended in document order, so the sequence below must
   * follow the page's layout.
   */
  def apply/*1.2*/(image: Image):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// The link target is "_thumbnail_" or "_sobel_" plus the image id, so each image opens in its own
// named window and a second click reuses that window.
Seq[Any](format.raw/*1.19*/("""

"""),_display_(/*4.2*/main("Image")/*4.15*/ {_display_(Seq[Any](format.raw/*4.17*/("""
  	"""),format.raw/*5.4*/("""<h1>Image <small>"""),_display_(/*5.22*/image/*5.27*/.getChecksum),format.raw/*5.39*/("""</small></h1>
  	<div class="row">
  		<div class="col-md-8">
  			<h2>Thumbnail</h2>
  			<p>
  				<a target="_thumbnail_"""),_display_(/*10.28*/image/*10.33*/.getId),format.raw/*10.39*/("""" href=""""),_display_(/*10.48*/routes/*10.54*/.Images.thumbnail(image.getChecksum)),format.raw/*10.90*/("""">
	  			<img class="img-thumbnail" title=""""),_display_(/*11.38*/image/*11.43*/.getName),format.raw/*11.51*/("""" src=""""),_display_(/*11.60*/routes/*11.66*/.Images.thumbnail(image.getChecksum)),format.raw/*11.102*/("""" /> 
	  			</a>
  			</p>  		
  		</div>  
  		<div class="col-md-4">
  			<h2>Main Colors</h2>
  			<dl>
  				<dt>Main</dt><dd><img src=""""),_display_(/*18.33*/routes/*18.39*/.Colors.sample(image.getMainColor, 48, 48)),format.raw/*18.81*/("""" /> """),_display_(/*18.87*/image/*18.92*/.getMainColor),format.raw/*18.105*/("""</dd>
  				<dt>Avg</dt><dd><img src=""""),_display_(/*19.32*/routes/*19.38*/.Colors.sample(image.getAvgColor, 48, 48)),format.raw/*19.79*/("""" /> """),_display_(/*19.85*/image/*19.90*/.getAvgColor),format.raw/*19.102*/("""</dd>
  				<dt>Med</dt><dd><img src=""""),_display_(/*20.32*/routes/*20.38*/.Colors.sample(image.getMedColor, 48, 48)),format.raw/*20.79*/("""" /> """),_display_(/*20.85*/image/*20.90*/.getMedColor),format.raw/*20.102*/("""</dd>
  			</dl>
  		</div>  
  		<div class="col-md-8">
  			<h2>Sobel (edges)</h2>
  			<p>
  				<a target="_sobel_"""),_display_(/*25.24*/image/*25.29*/.getId),format.raw/*25.35*/("""" href=""""),_display_(/*25.44*/routes/*25.50*/.Images.sobel(image.getChecksum)),format.raw/*25.82*/("""">
	  			<img class="img-thumbnail" title=""""),_display_(/*26.38*/image/*26.43*/.getName),format.raw/*26.51*/("""" src=""""),_display_(/*26.60*/routes/*26.66*/.Images.sobel(image.getChecksum)),format.raw/*26.98*/("""" /> 
	  			</a>
  			</p>  		
  		</div>    			
	</div>
	<div class="row">		  	
  		<div class="col-md-3">
  			<h2>Reference</h2>
  			<p>
	  			<img class="img-thumbnail" title=""""),_display_(/*34.39*/image/*34.44*/.getName),format.raw/*34.52*/("""" src=""""),_display_(/*34.61*/routes/*34.67*/.Images.reference(image.getChecksum)),format.raw/*34.103*/("""" /> 
  			</p>
		</div>
  		<div class="col-md-4">  			
  			<h2>Signature</h2>
  			<div class="panel panel-default">
	  			<div class="panel-body">
				"""),_display_(/*40.6*/image/*40.11*/.signatureAsMatrix().split("\n").map/*40.47*/ { row =>_display_(Seq[Any](format.raw/*40.56*/("""
					"""),_display_(/*41.7*/row/*41.10*/.split(",").map/*41.26*/ { col =>_display_(Seq[Any](format.raw/*41.35*/("""
						"""),format.raw/*42.7*/("""<img src=""""),_display_(/*42.18*/routes/*42.24*/.Colors.sample(col, 48, 48)),format.raw/*42.51*/("""" />
					""")))}),format.raw/*43.7*/("""
					"""),format.raw/*44.6*/("""<br />
				""")))}),format.raw/*45.6*/("""
	  			"""),format.raw/*46.6*/("""</div>
	  		</div>
  		</div>
	</div>
""")))}))
      }
    }
  }

  // Delegates to apply.
  def render(image:Image): play.twirl.api.HtmlFormat.Appendable = apply(image)

  // Exposes apply as a function value so that callers can pass the template around.
  def f:((Image) => play.twirl.api.HtmlFormat.Appendable) = (image) => apply(image)

  // Returns the same singleton, so callers can refer to the template instance itself.
  def ref: this.type = this

}


}

/**
 * The singleton that callers use, as in views.html.Images.show(image).
 */
object show extends show_Scope0.show
