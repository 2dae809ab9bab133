/*
 * Renders an HTML page titled Images, wrapped by main, that lists each given Image as one table
 * row. Callers use the singleton index, and render, f and ref all lead back to apply, which builds
 * the markup from a sequence of raw text and displayed values. Each row links by checksum to the
 * show, thumbnail and reference routes. It also adds up to three colour samples.
 */
package views.html.Images

import play.twirl.api._
import play.twirl.api.TemplateMagic._

import play.api.templates.PlayMagic._
import models._
import controllers._
import java.util._
import scala.collection.JavaConversions._
import scala.collection.JavaConverters._
import play.core.j.PlayMagicForJava._
import views.html._

object index_Scope0 {

class index extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template1[List[Image],play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Output follows the order of the Seq: the heading and header row come first, then one row per
   * element of images in list order. An empty list yields only the header row.
   */
  def apply/*1.2*/(images: List[Image]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {{


Seq[Any](format.raw/*1.22*/("""

"""),_display_(/*3.2*/main("Images")/*3.17*/ {_display_(Seq[Any](format.raw/*3.19*/("""
  	"""),format.raw/*4.4*/("""<h1>Uploaded Images</h1>
  	<div class="row">
  		<table class="table">
  			<tr>
  				<th>Thumbnail</th>
  				<th>Ref Image</th>	  				
  				<th>Main Color</th>
  				<th>Avg Color</th>
  				<th>Med Color</th>			
  			</tr>
  	"""),_display_(/*14.4*/for(image <- images) yield /*14.24*/ {_display_(Seq[Any](format.raw/*14.26*/("""
  			"""),format.raw/*15.4*/("""<tr>
  				<td>
  					<a href=""""),_display_(/*17.16*/routes/*17.22*/.Images.show(image.getChecksum())),format.raw/*17.55*/("""">
						<img class="img-thumbnail" title=""""),_display_(/*18.41*/image/*18.46*/.getName()),format.raw/*18.55*/("""" src=""""),_display_(/*18.63*/routes/*18.69*/.Images.thumbnail(image.getChecksum())),format.raw/*18.107*/("""" /> 
					</a>
					<br ><small>"""),_display_(/*20.18*/image/*20.23*/.getName()),format.raw/*20.32*/("""</small>
  				</td>
  				<td>
  					<img class="img-thumbnail" title=""""),_display_(/*23.41*/image/*23.46*/.getName()),format.raw/*23.55*/("""" src=""""),_display_(/*23.63*/routes/*23.69*/.Images.reference(image.getChecksum())),format.raw/*23.107*/("""" /> 
  				</td>  				
  				<td>
  				"""),_display_(/*26.6*/if(image.getMainColor())/*26.30*/ {_display_(Seq[Any](format.raw/*26.32*/("""
  				"""),format.raw/*27.5*/("""<img class="img-thumbnail" src=""""),_display_(/*27.38*/routes/*27.44*/.Colors.sample(image.getMainColor(), 128, 128)),format.raw/*27.90*/("""" /><br >"""),_display_(/*27.100*/image/*27.105*/.getMainColor()),format.raw/*27.120*/("""
  				""")))}),format.raw/*28.6*/("""
  				"""),format.raw/*29.5*/("""</td>
  				<td>
  				"""),_display_(/*31.6*/if(image.getAvgColor())/*31.29*/ {_display_(Seq[Any](format.raw/*31.31*/("""
  				"""),format.raw/*32.5*/("""<img class="img-thumbnail" src=""""),_display_(/*32.38*/routes/*32.44*/.Colors.sample(image.getAvgColor(), 128, 128)),format.raw/*32.90*/("""" /><br >"""),_display_(/*32.100*/image/*32.105*/.getAvgColor()),format.raw/*32.119*/("""
  				""")))}),format.raw/*33.6*/("""
  				"""),format.raw/*34.5*/("""</td>
  				<td>
  				"""),_display_(/*36.6*/if(image.getMedColor())/*36.29*/ {_display_(Seq[Any](format.raw/*36.31*/("""
  				"""),format.raw/*37.5*/("""<img class="img-thumbnail" src=""""),_display_(/*37.38*/routes/*37.44*/.Colors.sample(image.getMedColor(), 128, 128)),format.raw/*37.90*/("""" /><br >"""),_display_(/*37.100*/image/*37.105*/.getMedColor()),format.raw/*37.119*/("""
  				""")))}),format.raw/*38.6*/("""
  				"""),format.raw/*39.5*/("""</td>
			</tr>
	""")))}),format.raw/*41.3*/("""
		"""),format.raw/*42.3*/("""</table>
	</div>
""")))}))
      }
    }
  }

  // render and f both delegate to apply, so all three give the same markup for the same list.
  def render(images:List[Image]): play.twirl.api.HtmlFormat.Appendable = apply(images)

  def f:((List[Image]) => play.twirl.api.HtmlFormat.Appendable) = (images) => apply(images)

  def ref: this.type = this

}


}

/**
 * The singleton callers use has no fields of its own, so each call renders only from its argument.
 */
object index extends index_Scope0.index
              /*
  	-- Index view --
  	Display uploaded images
*/
